/*
 * Reports a list of filling check items on success, or an error without details.
 */
package com.syvorio.gastank.pda.interfacepack;

import com.syvorio.gastank.pda.models.FillingCheckItemInfo;

import java.util.List;

public interface GetHttpCallback {
    void callbackSuccess(List<FillingCheckItemInfo> itemInfoList);
    void callbackError();
}
