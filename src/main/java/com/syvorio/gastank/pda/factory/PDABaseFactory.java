package com.syvorio.gastank.pda.factory;

import com.syvorio.gastank.pda.base.AbstractBaseActivity;

/**
 * 读写头工厂：按 PDA 类型创建读写芯片的对象，类型由调用方按 Build.MODEL 选定。
 */
public class PDABaseFactory {

    /**
     * PDA 读写头类型，getType 的值即 RFIDDataHandleIml.getPdaType 返回的值
     */
    public enum PDAType {
        /**
         * 手机 NFC（其他型号）
         */
        NFC(0),
        /**
         * h941 串口读卡模块
         */
        PDA_H941(1),
        /**
         * ax6737_65_n 读卡模块
         */
        PDA_NEW(2),
        /**
         * KT50_B2 R6 读卡器
         */
        PDA_R6(3);

        private final int type;

        PDAType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 创建读写头对象，未知类型按 NFC 处理
     *
     * @param activity 读写头所在界面，读卡任务随其生命周期结束
     * @param type     PDAType 的 getType 值
     * @return 读写头实例
     */
    public static RFIDDataHandleIml with(AbstractBaseActivity activity, int type) {
        if (type == PDAType.PDA_H941.getType()) {
            return DLHH941Tools.with(activity);
        } else if (type == PDAType.PDA_NEW.getType()) {
            return DLHNewTools.with(activity);
        } else if (type == PDAType.PDA_R6.getType()) {
            return DLHR6Tools.with(activity);
        }
        return NFCTools.with(activity);
    }
}
