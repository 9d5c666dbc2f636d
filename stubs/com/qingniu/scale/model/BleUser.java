package com.qingniu.scale.model;

/** Stand-in for the scale SDK's measuring user (not served); no member of it is read here yet. */
public class BleUser {
}
