package com.obritra.game;

/*
 * This class is used to store application variables
 * its also used for controlling which version of a texture package is used
 */

public class AppVars {

    //controlls the obb type to use.  
    public static final int OBB_TYPE_ASTC = 0;
    /**
     * Type codes run 0 to 4. Keep them distinct, since OBB_TYPE_TO_USE holds exactly one of them.
     */
    public static final int OBB_TYPE_PVR = 1;
    public static final int OBB_TYPE_ATC = 2;
    public static final int OBB_TYPE_DXT = 3;
    public static final int OBB_TYPE_ETC = 4;

    //change this line to wharever obb you want to use
    public static final int OBB_TYPE_TO_USE = OBB_TYPE_DXT;

    //get all the obb types..
    public static final int mainObbVersion_astc = 100024;
    /**
     * Each texture type has its own version, one lower per type from ASTC down to ETC. The DXT
     * value equals the build's VERSION_CODE, which matches the dxt flavor.
     */
    public static final int mainObbVersion_pvr = 100023;
    public static final int mainObbVersion_atc = 100022;
    public static final int mainObbVersion_dxt = 100021;
    public static final int mainObbVersion_etc = 100020;

    /**
     * Each patch version equals the main version of the same type, so change both together.
     */
    public static final int patchObbVersion_astc = 100024;
    public static final int patchObbVersion_pvr = 100023;
    public static final int patchObbVersion_atc = 100022;
    public static final int patchObbVersion_dxt = 100021;
    public static final int patchObbVersion_etc = 100020;

    public static final long mainObbSize_astc = 68284509L;
    public static final long mainObbSize_pvr = 77458936L;
    public static final long mainObbSize_atc = 95052920L;
    public static final long mainObbSize_dxt = 106645204L;
    public static final long mainObbSize_etc = 87868820L;

   /**
    * The patch size is the same for every type, unlike the main sizes.
    */
   public static final long patchObbSize_astc = 2690L;
    public static final long patchObbSize_pvr = 2690L;
     public static final long patchObbSize_atc = 2690L;
     public static final long patchObbSize_dxt = 2690L;
      public static final long patchObbSize_etc = 2690L;

    public static String getChartboostAppSig(){
        return "";
    }
    public static String getChartboostAppId(){
        return "";
    }
    
    //Licensing public key & Salt
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final byte[] SALT = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
}
