/*
 * Callback that hands a list of checkout records to its listener.
 */
package com.syvorio.gastank.pda.interfacepack;

import com.syvorio.gastank.pda.models.CheckoutRecordsVo;

import java.util.List;

public interface CallBackList {
    void SendMessageList(List<CheckoutRecordsVo> mlist);
}
