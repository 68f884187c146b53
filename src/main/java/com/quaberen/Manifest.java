package com.quaberen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated value; change the manifest, not this file.
     */
    public static final String C2D_MESSAGE="com.quaberen.gcm.permission.C2D_MESSAGE";
  }
}
