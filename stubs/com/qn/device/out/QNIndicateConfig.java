package com.qn.device.out;

/** Stand-in for the scale SDK's display settings for a user (not served); the app passes none. */
public class QNIndicateConfig {
}
