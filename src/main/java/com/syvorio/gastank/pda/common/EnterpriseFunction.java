/*
 * Returns true when the organisation code equals either of two fixed codes. A null code gives
 * false, because the literal is the receiver of equals.
 */
package com.syvorio.gastank.pda.common;

public class EnterpriseFunction {

    /**
     * 判断企业52029
     * @return
     */
    public static boolean is52029(String orgCode) {

        return "52029".equals(orgCode) || "00000".equals(orgCode);


    }
}
