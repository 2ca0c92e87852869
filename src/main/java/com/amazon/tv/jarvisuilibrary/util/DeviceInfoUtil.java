package com.amazon.tv.jarvisuilibrary.util;

import android.os.Build;

/**
 * Utility class that makes reading device information for the current device
 * easier.
 */
public class DeviceInfoUtil {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final DeviceInfoUtil sInstance = new DeviceInfoUtil();
    /**
     * Result of the model lookup. It stays null until getDeviceType is first called.
     */
    private DeviceType mDeviceType;

    /**
     * Enumeration for Amazon devices.
     */
    public enum DeviceType {
        
        /**
         * Only the model string takes part in the lookup, and models can repeat. AFTMM is used
         * here and by DEVICE_5013850, and AFTSO001 by DEVICE_3885204 and DEVICE_1594062. The
         * lookup returns the first declared match, so reordering constants changes which one such
         * a device resolves to.
         */
        DEVICE_148("ADVBD696BHNV5", "AFTM", 148), //148
        DEVICE_1534884("AKPGW064GI9HE", "AFTMM", 1534884), //1.534884e+6
        
        SLOANE("A12GXV8XMS007S","AFTS", 112), //112
        BUELLER("A2E0SNTXJVT7WK","AFTB", 144), //144
        TANK("A2LWARUGJLBYEW","AFTT", 487), //487
        MARGO("AGHZIK8D6X7QR","AFTRS", 537), //537
        KEIRA("A1F8D55J0FWDTN","AFTKMST12", 753), //753
        JOYCE("AP4RS91ZQ0OOI","AFTJMST12", 855), //855
        BLANCHE("A1P7E7V3FCZKU6","AFTBAMR311", 752), //752
        ELKA("AFF5OAL5E3DIU","AFTEAMR311", 854), //854
        STARK("A3HF4YRA2L7XGC","AFTA", 672), //672
        NEEDLE("A2GFL5ZMWNE0PX","AFTN", 632), //632
        
        DEVICE_3885204("A3SUJTTQGF9GNF","AFTSO001", 3885204), //3.885204e+6
        DEVICE_5363466("A11LTYHMUA9IVC", "AFTSMST22", 5363466) ,//5.363466e+6
        DEVICE_5087430("AS9PISHXYUKN3", "AFTWMST22", 5087430), //5.087430e+6
        DEVICE_5542406("A3PP231UA7WSGV", "AFTL4MST22", 5542406), //5.542406e+6
        DEVICE_5180112("A38XLO5JMXD34F", "AFTLFMST22", 5180112), //5.180112e+6
        DEVICE_5182030("A23OB0X4CSIURJ", "AFTLFT962X3", 5182030), //5.182030e+6
        DEVICE_5085522("A1D8YU8R1NDU9J", "AFTLBT962E2", 5085522), //5.085522e+6
        DEVICE_5183232("A1J1VLGWV5DNH8", "AFTSKI001", 5183232), //5.183232e+6
        DEVICE_5363960("AX3IM6H23Z3E9", "AFTDUR001", 5363960), //5.363960e+6
        DEVICE_5364652("AJARKPEHE66NN", "AFTDOL001", 5364652), //5.364652e+6
        DEVICE_5361324("A1LC8PD6F18B9D", "AFTAME001", 5361324), //5.361324e+6
        DEVICE_5177546("A36URTS2ZYZ2VH", "AFTGRO001", 5177546), //5.177546e+6
        DEVICE_1594062("A346DYAAR4WSNS", "AFTSO001", 1594062), //1.594062e+6
        DEVICE_1709350("ARJHEDRXLP6DM", "AFTWI001", 1709350), //1.709350e+6
        DEVICE_1594076("A93SQJNJQLDSS", "AFTEU014", 1594076), //1.594076e+6
        DEVICE_3885214("A2WJI2JG7UW2O1", "AFTEU011", 3885214), //3.885214e+6
        DEVICE_1739748("A2JKHJ0PX4J3L3", "AFTR", 1739748), //1.739748e+6
        DEVICE_1551036("A8460TGQE1FL7", "AFTLE", 1551036), //1.551036e+6
        DEVICE_5013850("A2WV8TTM37P2CB", "AFTMM", 5013850), //5.013850e+6
        DEVICE_5021858("A1AGU0A4YA5RF9", "AFTEUFF014", 5021858), //5.021858e+6
        DEVICE_5341696("AN630UQPG2CA4", "AFTDCT31", 5341696), //5.341696e+6
        DEVICE_5249280("A30OJ8LMIAF6GP", "AFSMWI", 5249280), //5.249280e+6
        DEVICE_5177410("AO41ONMTRU6WE", "AFTKING", 5177410), //5.177410e+6
        DEVICE_6270204("A8MCGN45KMHDH", "AFTTIFF43", 6270204), //6.270204e+6
        DEVICE_5073418("A2NYIDFQSJW39B", "AFTTIFF55", 5073418), //5.073418e+6
        DEVICE_5077308("A31DTMEEVDDOIV", "AFTSS", 5077308), //5.077308e+6
        DEVICE_5085200("A265XOI9586NML", "AFTSSS", 5085200), //5.085200e+6
        DEVICE_5074398("A3MTL1JKF2IXY3", "AFTBU001", 5074398), //5.074398e+6
        DEVICE_5348806("A33S43L213VSHQ", "AFTPR001", 5348806), //5.348806e+6
        DEVICE_5566172("AQRMMA6JEEZF", "AFTMON001", 5566172), //5.566172e+6
        DEVICE_5145450("A2JVGI9LPO2C46", "AFTMON002", 5145450), //5.145450e+6
        DEVICE_5208958("A3EVMLQTU6WL1W", "AFTKA", 5208958), //5.208958e+6
        DEVICE_5513428("A3N03DFW19H57L", "AFTJULI1", 5513428), //5.513428e+6
        DEVICE_5426790("AHCEDGRIFN5RP", "AFTANNA0", 5426790), //5.426790e+6
        DEVICE_6331382("AZ5T5ULN6IP46", "AFTKAFF001", 6331382), //6.331382e+6
        DEVICE_5517486("ARP7IW0A8JKH8", "AFTKA001", 5517486), //5.517486e+6
        DEVICE_5517626("AXLL9HLUCP9OP", "AFTKA002", 5517626), //5.517626e+6
        DEVICE_5517526("A3D5JL73E6MKZ1", "AFTKAUK001", 5517526), //5.517526e+6
        DEVICE_5517380("A2AFH666ZTTTE8", "AFTKAUK002", 5517380), //5.517380e+6
        DEVICE_5568214("ADOUDFQX2QVX0", "AFTKADE001", 5568214), //5.568214e+6
        DEVICE_5739232("A2095X0TE4N6MG ", "AFTP0001", 5739232), //5.739232e+6
        DEVICE_5785474("A344VUVLX0R7YR ", "AFTSHAD1", 5785474), //5.785474e+6
        DEVICE_5098280("A2MGXR8OYP6PPI", "AFTHA001", 5098280), //5.098280e+6
        DEVICE_5568582("A1GAVERFF7K6QE", "AFTHA003", 5568582), //5.568582e+6
        DEVICE_5565018("A3GX5HW2XVSRYM", "AFTHA002", 5565018), //5.565018e+6
        DEVICE_5834132(" A3IKB0DFR7GKZW", "AFTALMO", 5834132) //5.834132e+6
        ;
        
        /** Device Info variables. */
        private final String mDeviceModel;

        /**
         * Constructor for a DeviceType.
         * 
         * @param productId
         *            The product id for the device.
         * @param model
         *            The name of the device model.
         * @param typeid
         *            The type ID for the device.
         */
        private DeviceType(final String productId, final String model, final int typeid) {
            mDeviceModel = model;
        }

        /**
         * Returns the DeviceType enumeration for the specified modelName.
         * Falls back to BUELLER when no model matches.
         * 
         * @param modelName
         *            The modelName to get the DeviceType enumeration for.
         * @return The DeviceType enumeration for the specified modelName.
         */
        private static DeviceType getDeviceTypeForModel(final String modelName) {

            // Scans in declaration order. Matching is exact and case-sensitive, so "aftm", or a
            // model with extra whitespace, does not match "AFTM".
            for (DeviceType type : values()) {
                // A null modelName is unequal to every entry and ends at the BUELLER fallback.
                if (type.mDeviceModel.equals(modelName)) {
                    return type;
                }
            }

            // Never returns null: any device whose model is not listed is reported as BUELLER.
            return DeviceInfoUtil.DeviceType.BUELLER;
        }
    }

    /**
     * Returns the DeviceType for the current device.
     * 
     * @return The DeviceType for the current device.
     */
    public DeviceType getDeviceType() {

        // The lookup never returns null, so once this field is set it is never cleared, and later
        // calls reuse the first result.
        if (mDeviceType == null) {
            mDeviceType = DeviceType.getDeviceTypeForModel(Build.MODEL);
        }

        return mDeviceType;
    }

    /**
     * Returns the singleton instance of a DeviceInfoUtil.
     * 
     * @return The singleton instance of a DeviceInfoUtil.
     */
    public static DeviceInfoUtil getInstance() {
        return sInstance;
    }
}
