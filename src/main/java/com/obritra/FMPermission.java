/*
 * Holds one runtime permission's name, whether the app needs it to go on, and whether it is
 * granted; only the granted flag can change after construction, through setIsGranted.
 */
package com.obritra;

public class FMPermission
{
    private String name;
    private boolean isRequired;
    private boolean isGranted;

    public FMPermission(String name, boolean isRequired, boolean isGranted)
    {
        this.name = name;
        this.isRequired = isRequired;
        this.isGranted = isGranted;
    }

    public String getName()
    {
        return name;
    }

    public boolean isRequired()
    {
        return isRequired;
    }

    public boolean isGranted()
    {
        return isGranted;
    }

    public void setIsGranted(boolean isGranted)
    {
        this.isGranted = isGranted;
    }
}
