package com.qingniu.scale.wsp.model.recieve;

/** Stand-in for the scale SDK's custom user-delete reply (not served): whether it succeeded, as UserRegisterResult's. */
public class UserDefinedDeleteResult extends UserRegisterResult {
    public UserDefinedDeleteResult(boolean success) {
        super(success);
    }
}
