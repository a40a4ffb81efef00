package com.syvorio.gastank.pda.activity.model;

/**
 * 模式选择菜单项。modelType is an EstablishArchivesModelEnum type; 0 marks a blank filler item
 * that cannot be chosen.
 */
public class MenuItme {

    private int modelType;

    private String modelName;

    public MenuItme(int modelType, String modelName) {
        this.modelType = modelType;
        this.modelName = modelName;
    }

    public int getModelType() {
        return modelType;
    }

    public String getModelName() {
        return modelName;
    }
}
