/*
 * Holds a frame path together with a flag marking whether that frame is available.
 */
package com.velrovan.selfiewithtigershroff;

public class MS_Alia_Model {
    public String FramePath;
    public Boolean IsAvailable;

    public MS_Alia_Model(String framePath, Boolean isAvailable) {
        FramePath = framePath;
        IsAvailable = isAvailable;
    }
}
