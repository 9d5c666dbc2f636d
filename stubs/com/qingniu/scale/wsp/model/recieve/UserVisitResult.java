package com.qingniu.scale.wsp.model.recieve;

/** Stand-in for the scale SDK's WSP user-visit reply (not served): a result code as UserDeleteResult's (1 = done). */
public class UserVisitResult extends UserDeleteResult {
    public UserVisitResult(int result) {
        super(result);
    }
}
