package com.syvorio.gastank.pda.activity.v52013.view;

import com.syvorio.gastank.pda.models.FillingCheckItemInfo;

import java.util.List;

/**
 * Contract for a checklist row view: bind an item with its position, read it back with current
 * selections, serialise or list selections, validate inputs with a prompt, select all, and count
 * selectable and selected options.
 */
public interface ICheckItem {
    /*
     * 绑定数据
     * */
    void setGascheckItem(int index, FillingCheckItemInfo gascheckItem);

    /*
     * 获取绑定的数据
     * */
    FillingCheckItemInfo getGascheckItem();

    /*
     * 获取Item类型
     * */
    int getItemType();

    /*
     * 获取所有选项的状态字符串，格式：32-15_1,33-15_1
     * */
    String getCheckedStateStr();

    /*
     * 获取所有已选择的选项名字符串
     * */
    List<String> getCheckedStrList();

    /*
     * 判断是否合法，不合法则提示
     * */
    boolean isLegal();

    /*
     * 一键全选
     * */
    void allCheck();

    /*
     * 获取可选项数量
     * */
    int getOptionalCount();

    /*
     * 获取已选项数量
     * */
    int getCheckedCount();
}
