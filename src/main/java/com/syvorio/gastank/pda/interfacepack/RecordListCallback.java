/*
 * Single-method callback that receives a list of checkout record objects.
 */
package com.syvorio.gastank.pda.interfacepack;

import com.syvorio.gastank.pda.models.CheckoutRecordsVo;

import java.util.List;

public interface RecordListCallback {
    void callback(List<CheckoutRecordsVo> listVo);
}
