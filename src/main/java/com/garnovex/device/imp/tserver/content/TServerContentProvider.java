/*
 * Reads and writes one settings row per id through the ContentResolver at
 * TServerProviderConstants.ParmasColumns.CONTENT_URI. query copies a row's columns into a Param.
 * getAll flattens that Param into a map keyed by column name. putAll merges a caller's partial map
 * over getAll and writes the listed columns back. update writes a whole Param, and resetParams
 * puts default values into a Param and saves it to row 1. When a read fails, query returns
 * mDefaultParam, which initData fills in the constructor. query, putAll and update print
 * exceptions instead of throwing them.
 */
package com.garnovex.device.imp.tserver.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garnovex.device.constants.TServerProviderConstants;

import java.util.HashMap;
import java.util.Map;

public class TServerContentProvider {

    /**
     * This is the list of keys putAll may write. ID_Change and ID_Filed are not listed, so only
     * update writes those columns. Order does not matter because values are looked up by name.
     * query reads every column, each with getColumnIndexOrThrow, so a name missing from the result
     * makes it fall back to the defaults.
     */
    public static final String[] ParmasColumns_2 = {
            "DistanceUnit",
            "AngleUnit",
            "TemperatureUnit",
            "AtmosphericUint",
            "InchUnit",
            "VaState",
            "CompensateState",
            "EDM",
            "AngleLeast",
            "DistanceLeast",
            "SurveyMode",
            "GridSwitch",
            "SurveyTime",
            "ICorrection",
            "ITemp",
            "IPress",
            "IPpm",
            "IPsm",
            "IPpm",
            "fScale",
            "fGrid",
            "RangEnhance",
            "Average",
            "CrossLight",
            "LaserIndication",
            "LaserCentering",
            "Elevation",
            "LaserSetting",
            "LaserDownSetting",
            "BrightnessValue",
            "SurveyBeep",
            "Quadrant",
            "Survey_Stop",
            "Coordinate_Order",
            "Horizontal_Angle_Statue",
            "Plus_with_reflect",
            "Plus_with_prime",
            "Plus_with_no_prime",
            "Multi_with_no_prime",
            "Multi_with_prime",
            "Multi_with_reflect",
            "Correct_Index",
            "Correct_Horizontal_Index",
            "Vertical_Compensate_Correct",
            "Horizontal_Compensate_Correct",
            "Correct_View_index",
            "Use_Correct"
    };
    /**
     * Kept for the provider's lifetime; every query and update gets its ContentResolver from it.
     */
    private Context mContext;
    /**
     * A single instance shared by every failed query; it is returned as is, not copied.
     */
    private Param mDefaultParam=new Param();
    /**
     * initData runs here, so mDefaultParam is filled before any query can fall back to it.
     */
    public TServerContentProvider(Context context)
    {
        mContext=context;
        initData();
    }
    /**
     * Fills mDefaultParam with the fallback defaults. It is public, so calling it again restores mDefaultParam after a
     * caller has changed the shared instance. Fields not set here, such as MultipleConstance and
     * MultipleConstanceP, keep the Java default of 0.
     */
    public void initData(){
    mDefaultParam.DistanceUnit=0;//单位格式
    mDefaultParam.AngleUnit=3; //角度格式
    mDefaultParam.TemperatureUnit=0;//温度单位
    mDefaultParam.AtmosphericUint=0;//压力单位
    mDefaultParam.InchUnit=0;//尺单位
    mDefaultParam.VaState=1;
    mDefaultParam.CompensateState=0;//补偿状态
    mDefaultParam.EDM=0;//测距类型
    mDefaultParam.AngleLeast=1;//角度显示位数
    mDefaultParam.DistanceLeast=1;//距离显示位数
    mDefaultParam.SurveyMode=3;
    // The default here is 0, while resetParams writes 1, so a fallback read and a reset disagree
    // on this setting.
    mDefaultParam.GridSwitch=0;
    mDefaultParam.SurveyTime=3;
    mDefaultParam.ICorrection=0.14f;
    mDefaultParam.ITemp=20.0f;
    mDefaultParam.IPress=1013.0f;
    mDefaultParam.IPpm=0.0f;//ppm
    mDefaultParam.IPsm=-30.0f;//psm
    mDefaultParam.FScale=1.0f;//比例尺
    mDefaultParam.FGrid=1.0f;
    mDefaultParam.RangEnhance=0;
    mDefaultParam.Average=0;
    mDefaultParam.CrossLight=0;
    mDefaultParam.LaserIndication=0;
    mDefaultParam.LaserCentering=0;
    mDefaultParam.IElev=0.0f;
    mDefaultParam.LaserSetting=3;
    mDefaultParam.LaserDownSetting=0;
    mDefaultParam.BrightnessValue=0;
    mDefaultParam.ID_Change=0;
    // Empty string rather than null, so a fallback result always has a non-null ID_FILED.
    mDefaultParam.ID_FILED="";
    mDefaultParam.QuadrantSwitch=0;
    mDefaultParam.SurveyBeepSwitch=0;
    mDefaultParam.Survey_Stop=0;
    mDefaultParam.Coordinate_Order=0;
    mDefaultParam.HorizontalAngleStatue=0;
    mDefaultParam.PlusConstance=0.0;
    mDefaultParam.HorizontalAngleStatue=0;
    mDefaultParam.MultipleConstanceN=0.0;
    mDefaultParam.MultipleConstanceR=0.0;
    mDefaultParam.MultipleConstanceN=0.0;
    mDefaultParam.PlusConstanceN=0.0;
    mDefaultParam.PlusConstanceP=0.0;
    mDefaultParam.PlusConstanceR=0.0;
    mDefaultParam.CorrectIndex=0.0;
    mDefaultParam.CorrectHorizontalIndex=0.0;
    mDefaultParam.VerticalCompensateCorrect=0.0;
    mDefaultParam.HorizontalCompensateCorrect=0.0;
    mDefaultParam.CorrectViewIndex=0.0;
    mDefaultParam.UseCorrect=0.0;
    }
    /**
     * A mutable holder with one public field per setting. Being an inner class, code outside needs
     * a provider instance to create one (provider.new Param()). Several names differ from their
     * columns: IElev is "Elevation", QuadrantSwitch is "Quadrant", SurveyBeepSwitch is
     * "SurveyBeep", FScale is "fScale", ID_FILED is "ID_Filed". This mapping is repeated in query,
     * getAll and update, so a renamed column must change all three.
     */
    public class Param
    {
        public int DistanceUnit;
        public int AngleUnit;
        public int TemperatureUnit;
        public int  AtmosphericUint;
        public int InchUnit;
        public int VaState;
        public int CompensateState;
        public int EDM;
        public int AngleLeast;
        public int DistanceLeast;
        public int SurveyMode;
        public int GridSwitch;
        public int SurveyTime;
        public float ICorrection;
        public float ITemp;
        public float IPress;
        public float IPpm ;
        public float IPsm;
        public float FScale;
        public float FGrid;
        public int RangEnhance;
        public int Average;
        public int CrossLight;
        public int LaserIndication;
        public int LaserCentering;
        public float IElev;
        public int LaserSetting;
        public int LaserDownSetting;
        public int BrightnessValue;
        public int ID_Change;
        public String ID_FILED;
        public int QuadrantSwitch;
        public int SurveyBeepSwitch;
        public int Survey_Stop;
        public int Coordinate_Order;
        public int HorizontalAngleStatue;
        public double PlusConstance;
        public double MultipleConstance;
        public double MultipleConstanceN;
        public double MultipleConstanceP;
        public double MultipleConstanceR;
        public double PlusConstanceN;
        public double PlusConstanceP;
        public double PlusConstanceR;
        public double CorrectIndex;
        public double CorrectHorizontalIndex;
        public double VerticalCompensateCorrect;
        public double HorizontalCompensateCorrect;
        public double CorrectViewIndex;
        /**
         * Declared double, but query reads it with getInt, so a stored 1 comes back as 1.0.
         */
        public double UseCorrect;
    }
    /**
     * Returns a new Param filled from the row whose _id equals Id. If the cursor is null, no row
     * matches, or anything throws, it returns the shared default mDefaultParam instead. A caller therefore
     * cannot tell stored values from defaults, and edits to a fallback result change later
     * fallbacks.
     */
    public Param query(int Id) {
        Cursor cursor = null;
        try {
            // The id is bound as a string argument, so Id 7 gives selection "_id=?" with args
            // {"7"}. The projection is null, so every column is returned.
            cursor = mContext.getContentResolver().query(TServerProviderConstants.ParmasColumns.CONTENT_URI, null, "_id=?", new String[]{Id + ""}, null);

            // A null cursor skips the read and leads to the default return.
            if (cursor != null ) {
                // A new cursor sits before its first row, so this call moves to that row. Only the
                // first matching row is read.
                if(cursor.moveToNext()){
                    // A new Param on each success lets callers edit the result without touching
                    // mDefaultParam or earlier results.
                    Param param = new Param();
                    param.DistanceUnit = cursor.getInt(cursor.getColumnIndexOrThrow("DistanceUnit"));//单位格式
                    param.AngleUnit = cursor.getInt(cursor.getColumnIndexOrThrow("AngleUnit")); //角度格式
                    param.TemperatureUnit = cursor.getInt(cursor.getColumnIndexOrThrow("TemperatureUnit"));//温度单位
                    param.AtmosphericUint = cursor.getInt(cursor.getColumnIndexOrThrow("AtmosphericUint"));//压力单位
                    param.InchUnit = cursor.getInt(cursor.getColumnIndexOrThrow("InchUnit"));//尺单位
                    param.VaState = cursor.getInt(cursor.getColumnIndexOrThrow("VaState"));
                    param.CompensateState = cursor.getInt(cursor.getColumnIndexOrThrow("CompensateState"));//补偿状态
                    param.EDM = cursor.getInt(cursor.getColumnIndexOrThrow("EDM"));//测距类型
                    param.AngleLeast = cursor.getInt(cursor.getColumnIndexOrThrow("AngleLeast"));//角度显示位数
                    param.DistanceLeast = cursor.getInt(cursor.getColumnIndexOrThrow("DistanceLeast"));//距离显示位数
                    param.SurveyTime= cursor.getInt(cursor.getColumnIndexOrThrow("SurveyTime"));//测量时间
                    param.SurveyMode = cursor.getInt(cursor.getColumnIndexOrThrow("SurveyMode"));//测量模式
                    param.GridSwitch=cursor.getInt(cursor.getColumnIndexOrThrow("GridSwitch"));//1开网格，0关闭网格
                    param.ITemp = cursor.getFloat(cursor.getColumnIndexOrThrow("ITemp"));//温度
                    param.IPress = cursor.getFloat(cursor.getColumnIndexOrThrow("IPress"));//气压
                    param.IPpm = cursor.getFloat(cursor.getColumnIndexOrThrow("IPpm"));//ppm
                    param.IPsm = cursor.getFloat(cursor.getColumnIndexOrThrow("IPsm"));//psm
                    param.FScale = cursor.getFloat(cursor.getColumnIndexOrThrow("fScale"));//比例尺因子
                    param.FGrid= cursor.getFloat(cursor.getColumnIndexOrThrow("fGrid"));//网格因子
                    param.RangEnhance=cursor.getInt(cursor.getColumnIndexOrThrow("RangEnhance"));//距离增强
                    param.Average = cursor.getInt(cursor.getColumnIndexOrThrow("Average"));//平均
                    param.CrossLight = cursor.getInt(cursor.getColumnIndexOrThrow("CrossLight"));//十字丝亮度
                    param.LaserIndication = cursor.getInt(cursor.getColumnIndexOrThrow("LaserIndication"));//激光指向
                    param.LaserCentering = cursor.getInt(cursor.getColumnIndexOrThrow("LaserCentering"));//激光对点
                    param.BrightnessValue=cursor.getInt(cursor.getColumnIndexOrThrow("BrightnessValue"));//激光对点亮度
                    param.ID_Change=cursor.getInt(cursor.getColumnIndexOrThrow("ID_Change"));
                    param.ID_FILED=cursor.getString(cursor.getColumnIndexOrThrow("ID_Filed"));
                    param.IElev=cursor.getFloat(cursor.getColumnIndexOrThrow("Elevation"));
                    param.ICorrection=cursor.getFloat(cursor.getColumnIndexOrThrow("ICorrection"));
                    param.LaserSetting = cursor.getInt(cursor.getColumnIndexOrThrow("LaserSetting"));//激光设置
                    param.LaserDownSetting = cursor.getInt(cursor.getColumnIndexOrThrow("LaserDownSetting"));//激光向下
                    param.QuadrantSwitch=cursor.getInt(cursor.getColumnIndexOrThrow("Quadrant"));//象限提示音
                    param.SurveyBeepSwitch=cursor.getInt(cursor.getColumnIndexOrThrow("SurveyBeep"));//测量提示音
                    param.Survey_Stop=cursor.getInt(cursor.getColumnIndexOrThrow("Survey_Stop"));
                    param.Coordinate_Order=cursor.getInt(cursor.getColumnIndexOrThrow("Coordinate_Order"));//坐标次序
                    param.HorizontalAngleStatue= cursor.getInt(cursor.getColumnIndexOrThrow("Horizontal_Angle_Statue"));
                    param.MultipleConstanceN=cursor.getDouble(cursor.getColumnIndexOrThrow("Multi_with_no_prime"));//乘常数1
                    param.MultipleConstanceP=cursor.getDouble(cursor.getColumnIndexOrThrow("Multi_with_prime"));//乘常数1
                    param.MultipleConstanceR=cursor.getDouble(cursor.getColumnIndexOrThrow("Multi_with_reflect"));//乘常数1
                    param.PlusConstanceN=cursor.getDouble(cursor.getColumnIndexOrThrow("Plus_with_no_prime"));//加常数1
                    param.PlusConstanceP=cursor.getDouble(cursor.getColumnIndexOrThrow("Plus_with_prime"));//加常数
                    param.PlusConstanceR=cursor.getDouble(cursor.getColumnIndexOrThrow("Plus_with_reflect"));//加常数
                    param.CorrectIndex=cursor.getFloat(cursor.getColumnIndexOrThrow("Correct_Index"));//改正数
                    param.CorrectHorizontalIndex= cursor.getFloat(cursor.getColumnIndexOrThrow("Correct_Horizontal_Index"));//改正数
                    param.VerticalCompensateCorrect=cursor.getFloat(cursor.getColumnIndexOrThrow("Vertical_Compensate_Correct"));//改正数
                    param.HorizontalCompensateCorrect= cursor.getFloat(cursor.getColumnIndexOrThrow("Horizontal_Compensate_Correct"));//改正数
                    param.CorrectViewIndex=cursor.getFloat(cursor.getColumnIndexOrThrow("Correct_View_index"));//改正数
                    // Read as an int and widened into the double field.
                    param.UseCorrect=cursor.getInt(cursor.getColumnIndexOrThrow("Use_Correct"));//是否使用改正数
                    // Closing here lets the finally block see isClosed and skip a second close.
                    cursor.close();
                    return param;
                }
                // Reached when the query returned no row; the cursor is closed before falling back
                // to mDefaultParam.
                cursor.close();
            }
        } catch (Exception e) {
            // Nothing is rethrown, so control goes through finally to the default return.
            e.printStackTrace();
        } finally {
            // Handles the case where an exception was thrown after the cursor opened but before
            // either close above.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The same shared instance on every failure, so a caller that edits it changes what later
        // failures return.
        return mDefaultParam;
    }
    /**
     * Reads through query, then copies each field into a new map under its column name, boxed by
     * field type: int fields as Integer, float as Float, double as Double, ID_FILED as String.
     * With defaults, "EDM" maps to Integer 0 and "IPsm" to Float -30.0. The map has 48 keys, and
     * changing it never changes the Param it came from, including mDefaultParam.
     */
    public Map<String, ?> getAll(int Id)
    {
        Param param=query(Id);
        // Declared with Object values so puts of mixed types compile; it is returned as
        // Map<String, ?>.
        Map<String,Object> m = new HashMap<>();

        m.put("DistanceUnit",param.DistanceUnit);
        m.put("AngleUnit",param.AngleUnit);
        m.put("TemperatureUnit",param.TemperatureUnit);
        m.put("AtmosphericUint",param.AtmosphericUint);
        m.put("InchUnit",param.InchUnit);
        m.put("VaState",param.VaState);
        m.put("CompensateState",param.CompensateState);
        m.put("EDM",param.EDM);
        m.put("AngleLeast",param.AngleLeast);
        m.put("DistanceLeast",param.DistanceLeast);
        m.put("SurveyMode",param.SurveyMode);
        m.put("GridSwitch",param.GridSwitch);
        m.put("SurveyTime",param.SurveyTime);
        m.put("ICorrection",param.ICorrection);
        m.put("ITemp",param.ITemp);
        m.put("IPress",param.IPress);
        m.put("IPpm",param.IPpm);
        m.put("IPsm",param.IPsm);
        // Uses the column name "Elevation" for IElev, so putAll finds it in ParmasColumns_2.
        m.put("Elevation",param.IElev);
        m.put("fScale",param.FScale);
        m.put("fGrid",param.FGrid);
        m.put("RangEnhance",param.RangEnhance);
        m.put("Average",param.Average);
        m.put("CrossLight",param.CrossLight);
        m.put("LaserIndication",param.LaserIndication);
        m.put("LaserCentering",param.LaserCentering);
        m.put("LaserSetting",param.LaserSetting);
        m.put("LaserDownSetting",param.LaserDownSetting);
        m.put("BrightnessValue",param.BrightnessValue);
        // Included so the map mirrors the row, though putAll will not write these two keys.
        m.put("ID_Change",param.ID_Change);
        m.put("ID_Filed",param.ID_FILED);
        m.put("Quadrant",param.QuadrantSwitch);
        m.put("SurveyBeep",param.SurveyBeepSwitch);
        m.put("Survey_Stop",param.Survey_Stop);
        m.put("Coordinate_Order",param.Coordinate_Order);
        m.put("Horizontal_Angle_Statue",param.HorizontalAngleStatue);
        m.put("Plus_with_no_prime",param.PlusConstanceN);
        m.put("Plus_with_prime",param.PlusConstanceP);
        m.put("Plus_with_reflect",param.PlusConstanceR);
        m.put("Multi_with_no_prime",param.MultipleConstanceN);
        m.put("Multi_with_prime",param.MultipleConstanceP);
        m.put("Multi_with_reflect",param.MultipleConstanceR);
        m.put("Correct_Index",param.CorrectIndex);
        m.put("Correct_Horizontal_Index",param.CorrectHorizontalIndex);
        m.put("Vertical_Compensate_Correct",param.VerticalCompensateCorrect);
        m.put("Horizontal_Compensate_Correct",param.HorizontalCompensateCorrect);
        m.put("Correct_View_index",param.CorrectViewIndex);
        m.put("Use_Correct",param.UseCorrect);
        return m;
    }
    /**
     * Overlays the caller's entries on the stored settings from getAll(Id), then updates row Id
     * with every listed column. Columns the caller omits are rewritten with their current values,
     * and keys outside ParmasColumns_2 are ignored. Nothing is returned: an exception is only
     * printed, and an update matching no row passes silently.
     */
    public void putAll(int Id, Map<String, ?> values) {
        try {
            // The base is whatever query produced. If the read fell back, the defaults plus the
            // caller's entries are written over the row.
            Map<String,Object> m = new HashMap<>(getAll(Id));
            // A null values map throws here; the catch below prints it and nothing is written.
            for (Map.Entry<String,?> entry : values.entrySet())
            {
                // Keys match columns only if spelled exactly, case included. A caller value
                // replaces the stored one; for example, {"EDM": 2} changes only EDM.
                m.put(entry.getKey(),entry.getValue());
            }

            ContentValues contentValues = new ContentValues();
            // "IPpm" appears twice in the list, so it is put twice with the same value and the
            // ContentValues ends with 46 distinct keys.
            for (int i=0;i<ParmasColumns_2.length;i++) {
                Object obj=m.get(ParmasColumns_2[i]);
                String key=ParmasColumns_2[i];
                // A null value, such as one a caller supplies, leaves that column out of the
                // update, so the stored value stays.
                if (null != obj) {
                    // Values of any type not listed below are skipped without notice. The map from
                    // getAll holds only Integer, Float, Double and String, so every column it
                    // supplies is written.
                    if (obj instanceof Integer) {
                        contentValues.put(key, (Integer) obj);
                    } else if (obj instanceof String) {
                        contentValues.put(key, (String) obj);
                    } else if (obj instanceof Short) {
                        contentValues.put(key, (Short) obj);
                    } else if (obj instanceof Boolean) {
                        contentValues.put(key, (Boolean) obj);
                    } else if (obj instanceof Double) {
                        contentValues.put(key, (Double) obj);
                    } else if (obj instanceof Float) {
                        contentValues.put(key, (Float) obj);
                    } else if (obj instanceof Long) {
                        contentValues.put(key, (Long) obj);
                    } else if (obj instanceof Byte) {
                        contentValues.put(key, (Byte) obj);
                    } else if (obj instanceof byte[]) {
                        contentValues.put(key, (byte[]) obj);
                    }
                }
            }
            // For Id 7 this yields " _id = 7". The id goes into the clause text, so selection args
            // are null.
            String where = String.format(" %s = %d",
                    "_id", Id);
            // The count of updated rows is discarded, so a missing row is not reported and no row
            // is inserted.
            mContext.getContentResolver().update(TServerProviderConstants.ParmasColumns.CONTENT_URI, contentValues,
                    where, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Writes every mapped Param field to row Id in one update, including ID_Change and ID_Filed,
     * which putAll never writes. A null param throws inside the try and is only printed. A missing
     * row is not created.
     */
    public void update(int Id, Param param) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("DistanceUnit",param.DistanceUnit);
            contentValues.put("AngleUnit",param.AngleUnit);
            contentValues.put("TemperatureUnit",param.TemperatureUnit);
            contentValues.put("AtmosphericUint",param.AtmosphericUint);
            contentValues.put("InchUnit",param.InchUnit);
            contentValues.put("VaState",param.VaState);
            contentValues.put("CompensateState",param.CompensateState);
            contentValues.put("EDM",param.EDM);
            contentValues.put("AngleLeast",param.AngleLeast);
            contentValues.put("DistanceLeast",param.DistanceLeast);
            contentValues.put("SurveyMode",param.SurveyMode);
            contentValues.put("GridSwitch",param.GridSwitch);
            contentValues.put("SurveyTime",param.SurveyTime);
            contentValues.put("ICorrection",param.ICorrection);
            contentValues.put("ITemp",param.ITemp);
            contentValues.put("IPress",param.IPress);
            contentValues.put("IPpm",param.IPpm);
            contentValues.put("IPsm",param.IPsm);
            contentValues.put("Elevation",param.IElev);
            contentValues.put("fScale",param.FScale);
            contentValues.put("fGrid",param.FGrid);
            contentValues.put("RangEnhance",param.RangEnhance);
            contentValues.put("Average",param.Average);
            contentValues.put("CrossLight",param.CrossLight);
            contentValues.put("LaserIndication",param.LaserIndication);
            contentValues.put("LaserCentering",param.LaserCentering);
            contentValues.put("LaserSetting",param.LaserSetting);
            contentValues.put("LaserDownSetting",param.LaserDownSetting);
            contentValues.put("BrightnessValue",param.BrightnessValue);
            contentValues.put("ID_Change",param.ID_Change);
            // A null ID_FILED is put as a null value, which writes null to that column.
            contentValues.put("ID_Filed",param.ID_FILED);
            contentValues.put("Quadrant",param.QuadrantSwitch);
            contentValues.put("SurveyBeep",param.SurveyBeepSwitch);
            contentValues.put("Survey_Stop",param.Survey_Stop);
            contentValues.put("Coordinate_Order",param.Coordinate_Order);
            contentValues.put("Horizontal_Angle_Statue",param.HorizontalAngleStatue);
            contentValues.put("Plus_with_no_prime",param.PlusConstanceN);
            contentValues.put("Plus_with_prime",param.PlusConstanceP);
            contentValues.put("Plus_with_reflect",param.PlusConstanceR);
            contentValues.put("Multi_with_no_prime",param.MultipleConstanceN);
            contentValues.put("Multi_with_prime",param.MultipleConstanceP);
            contentValues.put("Multi_with_reflect",param.MultipleConstanceR);
            contentValues.put("Correct_Index",param.CorrectIndex);
            contentValues.put("Correct_Horizontal_Index",param.CorrectHorizontalIndex);
            contentValues.put("Vertical_Compensate_Correct",param.VerticalCompensateCorrect);
            contentValues.put("Horizontal_Compensate_Correct",param.HorizontalCompensateCorrect);
            contentValues.put("Correct_View_index",param.CorrectViewIndex);
            contentValues.put("Use_Correct",param.UseCorrect);
            String where = String.format(" %s = %d",
                    "_id", Id);
            mContext.getContentResolver().update(TServerProviderConstants.ParmasColumns.CONTENT_URI,
                    contentValues, where, null);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Resets only the fields set below; the plus and multiple constants and the correction values
     * keep their current values. The result always goes to row 1, whatever row param was read
     * from. If param is the mDefaultParam returned by a failed query, this also changes that
     * shared instance, so later fallbacks report GridSwitch 1. A null param throws here, uncaught.
     */
    public void resetParams(Param param){
        param.DistanceUnit=0;//单位格式
        param.AngleUnit=3; //角度格式
        param.TemperatureUnit=0;//温度单位
        param.AtmosphericUint=0;//压力单位
        param.InchUnit=0;//尺单位
        param.VaState=1;
        param.CompensateState=0;//补偿状态
        param.EDM=0;//测距类型
        param.AngleLeast=1;//角度显示位数
        param.DistanceLeast=1;//距离显示位数
        param.SurveyMode=3;
        // Set to 1 here, while initData uses 0 for the same field.
        param.GridSwitch=1;
        param.SurveyTime=3;
        param.ICorrection=0.14f;
        param.ITemp=20.0f;
        param.IPress=1013.0f;
        param.IPpm=0.0f;//ppm
        param.IPsm=-30.0f;//psm
        param.FScale=1.0f;//比例尺
        param.FGrid=1.0f;
        param.RangEnhance=0;
        param.Average=0;
        param.CrossLight=0;
        param.LaserIndication=0;
        param.LaserCentering=0;
        param.IElev=0.0f;
        param.LaserSetting=3;
        param.LaserDownSetting=0;
        param.BrightnessValue=0;
        param.ID_Change=0;
        param.ID_FILED="";
        param.QuadrantSwitch=0;
        param.SurveyBeepSwitch=0;
        param.Survey_Stop=0;
        param.Coordinate_Order=0;
        param.HorizontalAngleStatue=0;
        // Row 1 is fixed, so resetting a Param read from any other id still overwrites row 1 and
        // leaves that id's row unchanged.
        update(1,param);
    }
}
