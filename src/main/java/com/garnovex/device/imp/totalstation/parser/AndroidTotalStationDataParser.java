/*
 * Turns a byte stream from a total station into angle and distance records. parse hex-encodes
 * incoming bytes into a text buffer kept between calls and cuts out frames between the command
 * head and end markers. It checks each frame's BKDR hash and dispatches the frame's 32-byte
 * payload by command code to the process_ methods, which decode ASCII hex digits through the asci_
 * helpers into the raw tilt, angle, distance, error and temperature fields. Once both tilt axes
 * and both angles have arrived, every later frame triggers a calculation: calculateDistance
 * applies the content's constants, analysisAngle and calculateAngle apply tilt and instrument
 * corrections, and saveAngle and saveDistance push the results into mData. The raw fields persist
 * across frames, so each result uses the latest value of every reading.
 */
package com.garnovex.device.imp.totalstation.parser;

import android.util.Log;

import com.garnovex.device.constants.AndroidTotalStationConstants;
import com.garnovex.device.constants.MathConstants;
import com.garnovex.device.imp.totalstation.content.TotalStationDeviceContent;
import com.garnovex.device.utils.AsciiStringUtil;
import com.garnovex.device.utils.MathUtil;
import com.garnovex.device.utils.StringUtil;

import java.util.List;

public class AndroidTotalStationDataParser extends TotalStationDataParser {

    /**
     * Raw readings from the latest frames; -1 marks a value not yet received, and parse computes
     * nothing until both tilts and both angles leave -1. originalDistance may stay -1, which
     * yields distance 0.
     */
    int originalTileX = -1;
    int originalTileY = -1;
    int originalHorizontalAngle = -1;
    int originalVerticalAngle = -1;
    int originalDistance = -1;

    /**
     * Error code from the last 'A' distance frame; a nonzero value makes parse emit one NaN
     * distance record and then clear it.
     */
    int distanceError = 0;
    /**
     * APD temperature reading, reported divided by 10.
     */
    int apdTemp = 0;
    /**
     * Uppercase hex tokens, each followed by a space, that have not yet formed a complete frame;
     * kept across parse calls so a frame may span several reads.
     */
    String mRecieveData = "";

    public AndroidTotalStationDataParser(TotalStationDeviceContent content) {
        super(content);
    }

    @Override
    public void parse(byte[] code, int n) throws Exception {
        // Each byte becomes two hex digits and a space, e.g. bytes 0x0A, 0xFF give "0A FF ", so
        // markers and fields are matched as text.
        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i < n; ++i) {
            strBuff.append(toHexString(code[i]).toUpperCase() + " ");
        }
        mRecieveData += strBuff.toString();
        if (mRecieveData.contains(AndroidTotalStationConstants.commandHead)) {
            // Drops anything before the first head marker; if no head has arrived yet, the buffer
            // grows until the 1024-character trim below.
            mRecieveData = mRecieveData.substring(mRecieveData.indexOf(AndroidTotalStationConstants.commandHead));
            while (mRecieveData.contains(AndroidTotalStationConstants.commandEnd)) {
                int headIndex = mRecieveData.indexOf(AndroidTotalStationConstants.commandHead);
                // If the rest holds an end marker but no head, or no end after the head, the loop
                // stops and the remainder waits for more bytes.
                int index = headIndex < 0 ? -1
                        : mRecieveData.indexOf(AndroidTotalStationConstants.commandEnd, headIndex);
                if (index < 0) {
                    break;
                }
                index += AndroidTotalStationConstants.commandEnd.length();
                String commd = mRecieveData.substring(headIndex, index);
                // Removes any text before the frame, the consumed frame and the space that followed it.
                mRecieveData = mRecieveData.substring(index).replaceFirst(" ", "");
                // Hash input is the frame text from just past the head marker and one more
                // character up to 24 characters before its end; the result is formatted as eight
                // uppercase hex digits to compare with the frame's checksum field.
                String check_code = commd.length() - 24 < AndroidTotalStationConstants.commandHead.length() + 1
                        ? "" : String.format(
                        "%08X",
                        AsciiStringUtil.bkdr_hash(commd.substring(
                                AndroidTotalStationConstants.commandHead.length() + 1,
                                commd.length() - 24)));
                if (commd.toUpperCase().contains(AndroidTotalStationConstants.commandHead)) {
                    // Tokens 0-3 are skipped; tokens 4-51 form a 48-byte block: command (0-3),
                    // serial (4-7), 32-byte payload (8-39), payload length (40-43) and checksum
                    // (44-47). Frames with fewer than 56 tokens are ignored.
                    String[] bits = commd.split(" ");
                    if (bits.length >= 56) {
                        String data[] = new String[48];
                        System.arraycopy(bits, 4, data, 0, 48);
                        // Multi-byte fields are little-endian: tokens "78 56 34 12" are joined
                        // reversed as "12345678" and read as hex 0x12345678.
                        int iCmd = Integer.parseInt(String.format("%s%s%s%s", data[3], data[2], data[1],
                                data[0]), 16);
                        String reserve[] = new String[4];
                        System.arraycopy(data, 4, reserve, 0, 4);
                        int iSerial = Integer.parseInt(
                                String.format("%s%s%s%s", reserve[3], reserve[2], reserve[1], reserve[0]),
                                16);
                        String dataTmp[] = new String[32];
                        System.arraycopy(data, 8, dataTmp, 0, 32);
                        String lendata[] = new String[4];
                        System.arraycopy(data, 40, lendata, 0, 4);
                        int len = Integer.parseInt(String.format("%s%s%s%s", lendata[3], lendata[2],
                                lendata[1], lendata[0]), 16);
                        int check = Integer.parseInt(String.format("%s%s%s%s", data[47], data[46],
                                data[45], data[44]), 16);
                        // Only frames whose checksum field equals the computed hash reach a
                        // handler; others are dropped silently.
                        if (check == Integer.parseInt(check_code, 16)) {
                            //进行不同cmd的处理
                            if (iCmd == AndroidTotalStationConstants.CMD_AGL_H_A) {
                                //角度水平
                                try {
                                    // Angle and tilt handler failures are logged and the loop
                                    // moves on; process_dis and process_crl are not wrapped, so
                                    // their exceptions leave parse, with later frames still in the
                                    // buffer for the next call.
                                    process_agl_h(dataTmp, len);
                                } catch (Exception e) {
                                    Log.e("an", "catch H :" + e.toString());
                                }
                            } else if (iCmd == AndroidTotalStationConstants.CMD_AGL_V_A) {
                                //角度垂直
                                try {
                                    process_agl_v(dataTmp, len);
                                } catch (Exception e) {
                                    Log.e("an", "catch V :" + e.toString());
                                }
                            } else if (iCmd == AndroidTotalStationConstants.CMD_EDM_A) {
                                //测距
                                process_dis(dataTmp, len);
                            } else if (iCmd == AndroidTotalStationConstants.CMD_TILT_A) {
                                //倾斜信息
                                try {
                                    process_tilt(dataTmp, len);
                                } catch (Exception e) {
                                    Log.e("an", "catch TILT :" + e.toString());
                                }
                            } else if (iCmd == AndroidTotalStationConstants.CMD_CTRL_A) {
                                //控制信息
                                process_crl(dataTmp, len);
                            }
                        }
                    }
                }
                // Runs after every frame, valid or not, once its inputs are set, so a dropped
                // frame re-reports the last readings.
                String AnalysisReslt = null;
                //倾斜与角度数据齐备后计算距离和角度
                if (originalTileX != -1 && originalTileY != -1 && originalHorizontalAngle != -1
                        && originalVerticalAngle != -1) {
                    // Inputs for calculateDistance: raw distance / 10000, then PPM, multiple
                    // constant, plus constant and PSM each times 10 (calculateDistance divides
                    // them back by 10), then the EDM mode.
                    double[] distance_arrayList = {
                            (double) originalDistance / 10000,
                            10 * mContent.getPPM(), (10.0 * mContent.getMultipleConstance()),
                            (10.0 * mContent.getPlusConstance()), (10 * mContent.getPSM()),
                            mContent.getEDM()
                    };
                    double distance = calculateDistance(distance_arrayList);
                    if (originalDistance == -1) {
                        distance = 0;
                    }
                    // The NaN record carries the error code as field 1 and 0x29, i.e. 41, as field
                    // 7, which saveDistance forwards.
                    if (distanceError != 0) {
                        AnalysisReslt = "NaN" + "/" + distanceError + "/" + 0.0 + "/" + 0.0 + "/"
                                + 0
                                + "/" + 0 + "/" + 0 + "/" + 0x29;
                        // Reported once; later frames go on with the distance of 0 the error left.
                        distanceError = 0;
                    } else {
                        // Fields 0-7 are the distance and seven zero placeholders; analysisAngle
                        // appends 11 more, so resArr has 19 fields and fields 8-18 are the angle
                        // part.
                        AnalysisReslt = distance + "/" + 0.0 + "/0.0/0.0/" + 0 + "/0/0/0" + "/";
                        AnalysisReslt += analysisAngle(originalTileX, originalTileY,
                                originalHorizontalAngle, originalVerticalAngle, apdTemp);
                        if (mContent.getSurveyMode() == 0 && distance != 0) {
                            List<Double> distances = mContent.getDistanceList();
                            // Trims the oldest entries before appending, so the list holds at most
                            // 1001 distances; saveDistance averages it in survey mode 0.
                            while (distances.size() > 1000) {
                                distances.remove(0);

                            }
                            distances.add(distance);

                        }
                    }
                    String[] resArr = AnalysisReslt.split("/");
                    //重新调整解析后的数据
                    if (Double.isNaN(Double.valueOf(resArr[0]))) {
                        saveDistance(resArr);
                        return;
                    } else {
                        String[] angleArr = new String[11];
                        System.arraycopy(resArr, 8, angleArr, 0, 11);
                        saveAngle(angleArr);
                        // A zero distance (none measured, or out of range) stores angles only;
                        // resArr always has 19 fields here.
                        if (resArr.length > 7 && Double.parseDouble(resArr[0]) == 0) {
                            continue;
                        }
                        // saveDistance also passes fields 8-18 to saveAngle.
                        saveDistance(resArr);
                    }
                }
            }
        }
        // A buffer past 1024 characters (about 341 bytes) is discarded, including any partial
        // frame, so bytes without markers cannot grow it without bound.
        if (mRecieveData.length() > 1024) {
            mRecieveData = "";
        }
    }

    /**
     * Stores a distance record from the resArr layout built in parse: NaN in field 0 gives an
     * error record, zero gives nothing, and any other value is corrected, turned into derived
     * distances and coordinates, and stored with its angles.
     */
    public void saveDistance(String[] resArr) {
        // This hAngle is derived from the stored vertical angle, mData.angleData.vAngle, and feeds
        // distanceCalculate.
        double hAngle = MathUtil.verticalAngleModeChange(
                MathUtil.otherToDegree(mData.angleData.vAngle, 1), 0);
        double distance = Double.valueOf(resArr[0]);
        if (Double.isNaN(Double.valueOf(resArr[0]))) {
            // Error record: NaN, the error code from field 1, the value from field 7, zeros, and a
            // trailing 1.
            double data[] = {
                    Double.NaN, Double.parseDouble(resArr[1]), Double.parseDouble(resArr[7]), 0, 0,
                    0, 0, 0, 0, 0, 0.0, 1
            };
            mData.distanceData.putData(data);
        } else {
            if (distance != 0) {

                // In survey mode 0 the reported distance is the mean of the content's distance
                // list; parse has just appended to it, so the list is not empty on that path.
                if (mContent.getSurveyMode() == 0) {
                    List<Double> distances = mContent.getDistanceList();
                    distance = 0.00;
                    for (Double doub : distances) {
                        distance += doub;
                    }
                    distance = distance / distances.size();

                }
                double distances[] = MathUtil.distanceCalculate(
                        hAngle,
                        MathUtil.otherToMeter(distance, 1),
                        mContent.getAtmosphericCorrection());
                // The two variables are reused: hAngle now holds the angle unit and vAngle the
                // stored horizontal angle times 36000, the inputs to horizontalAngleConversionL.
                hAngle = mData.angleData.angleUnit;
                double vAngle = mData.angleData.hAngle * 36000;
                double coor[] = MathUtil.coordinateCalculate(
                        MathUtil.horizontalAngleConversionL(
                                mContent.getSurveySide()
                                , (int)hAngle , vAngle),
                        distances[1],
                        distances[0],
                        mContent.getGridFactor(),
                        (mContent.getGridFactorEnable() ? 1 : 0),
                        mContent.getSurveyDeviceHeight(),
                        mContent.getSurveyBackTargetHeight(),
                        mContent.getSurveyPtNorth(),
                        mContent.getSurveyPtEast(),
                        mContent.getSurveyPtHight());
                // Derived distances are rounded to four decimals, e.g. 12.345678 ->
                // round(123456.78) = 123457 -> 12.3457.
                double data[] = {
                        Math.round(10000*distances[1])/10000.0,
                        MathUtil.otherToMeter(distance, 1),
                        Math.round(10000*distances[0])/10000.0,
                        coor[0], coor[1], coor[2],
                        MathUtil.getDecimalDegreeFromStrDegree(resArr[2], 1),
                        MathUtil.getDecimalDegreeFromStrDegree(resArr[3], 1),
                        Integer.parseInt(resArr[4]),
                        Integer.parseInt(resArr[5]),
                        Integer.parseInt(resArr[6]),
                        1.0
                };
                mData.distanceData.putData(data);
                // From parse, resArr always has 19 fields, so fields 8-18 reach saveAngle here.
                if (resArr.length > 7) {
                    String analysisAngle[] = new String[11];
                    System.arraycopy(resArr, 8, analysisAngle,
                            0, 11);
                    saveAngle(analysisAngle);
                }
            }
        }
    }

    /**
     * Stores an 11-field angle list as laid out by analysisAngle: field 0 is the vertical angle,
     * field 1 the horizontal, then the face indicator, raw angles, tilt values, temperature and
     * pressure.
     */
    public void saveAngle(String[] resArr) {
        //保存角度
        double data[];
        // analysisAngle writes field 2 as "1.0" or "2.0", which Integer.parseInt rejects, so for
        // arrays from parse the catch branch builds the 13-value record.
        try {
            data = new double[]{
                    MathUtil.getDecimalDegreeFromStrDegree(resArr[1], 1),
                    MathUtil.getDecimalDegreeFromStrDegree(resArr[0], 1),
                    Integer.parseInt(resArr[2]),
                    Integer.parseInt(resArr[3]), 1.0
            };
        }catch (Exception e){
            // Horizontal and vertical angles in decimal degrees, two fixed 1 values, fields 2-8,
            // then field 10 before field 9.
            data = new double[]{
                    MathUtil.getDecimalDegreeFromStrDegree(resArr[1], 1),
                    MathUtil.getDecimalDegreeFromStrDegree(resArr[0], 1),
                    1, 1,Double.valueOf(resArr[2]),Double.valueOf(resArr[3]),
                    Double.valueOf(resArr[4]),Double.valueOf(resArr[5]),Double.valueOf(resArr[6]),
                    Double.valueOf(resArr[7]),Double.valueOf(resArr[8]),Double.valueOf(resArr[10]),
                    Double.valueOf(resArr[9])
            };
        }
        mData.angleData.putData(data);
    }

    /**
     * Returns 0 for a non-positive or too-large raw distance. Otherwise it adds the scale
     * correction (PPM + multiple constant) in parts per million and the offset (plus constant +
     * PSM) divided by 1000, the PSM counting only in EDM mode 2. Example: 100.0 with PPM 5 and
     * plus constant 2 gives 100 + 100*5/1e6 + 2/1000 = 100.0025.
     */
    private double calculateDistance(double distance_arrayList[]) {
        double distance = 0;
        if ((distance_arrayList[0] <= 0) || distance_arrayList[0] > MathConstants.dMaxDist) {
            distance = 0;
        } else {
            distance = distance_arrayList[0];
            distance = distance
                    + distance
                    * (distance_arrayList[1] / 10 + distance_arrayList[2] / 10)
                    / 1000000;
            if(distance_arrayList[5]!=2){
                distance_arrayList[4] = 0.0;
            }
            distance += (distance_arrayList[3] / 10 + distance_arrayList[4] / 10) / 1000;

        }
        return distance;
    }

    /**
     * Packs raw angles, tilts and the content's correction settings into the index layout
     * calculateAngle reads, and stores the tilt values times 10 as the content's compensation.
     * Returns 11 slash-separated fields: corrected V, corrected H, face, raw V, raw H, tilt X*10,
     * tilt Y*10, temperature / 10, 1013.0 and two zeros.
     */
    public String analysisAngle(double originalTileX,
                                double originalTileY,
                                double originalHorizontalAngle,
                                double originalVerticalAngle,
                                double apdTemp) {

        double[] caldata = new double[]{
                originalHorizontalAngle,
                originalTileY * 10,
                mContent.getCorrectViewError(),
                mContent.getHorizontalError(),
                mContent.getHorizontalCompensateCorrect(),
                originalVerticalAngle,
                mContent.getCorrectIndexError(),
                originalTileX * 10,
                mContent.getVerticalCompensateCorrect(),
                mContent.getCompensateState(),
                mContent.getUseCorrectEnable() ? 1 : 0,
                mContent.getQuadrantBeepEnable() ? 1 : 0,
                mContent.getHaConst()
        };

        mContent.setHorizontalCompensate(caldata[1]);
        mContent.setVerticalCompensate(caldata[7]);

        double[] cal = calculateAngle(caldata);

        String hAngler = MathUtil.anglePrintf(cal[0], 3, 2);
        String vAngler = MathUtil.anglePrintf(cal[1], 3, 2);
        String indexV = String.valueOf(cal[2]);
        return (vAngler + "/" + hAngler + "/" + indexV + "/" + originalVerticalAngle
                + "/"
                + originalHorizontalAngle + "/" + caldata[7] + "/" + caldata[1] + "/" + apdTemp /10
                + "/"
                + 1013.0 + "/0/0");
    }

    /**
     * Returns {horizontal, vertical, face} in raw angle units and overwrites varray[0] in place.
     * Vertical is raw plus index error, minus the tilt-X difference when compensation is on and
     * getTilt accepts. Horizontal gets tilt, view-error and horizontal-error corrections that
     * depend on the vertical angle, then the HA constant is subtracted.
     */
    private double[] calculateAngle(double[] varray) {
        double m_vAngle = 0;

        double[] angleValue;
        angleValue = new double[]{
                0, 0, 0
        };
        //倾斜校正
        Boolean tilt = getTilt((int) varray[9], varray[7], varray[8], varray[1], varray[4]);
        m_vAngle = varray[5] + varray[6];
        //Tilt
        if ((int) varray[9] != 0 && tilt) {
            m_vAngle -= (varray[7] - varray[8]);
        }
        while (m_vAngle >= MathConstants.lC360) {
            m_vAngle -= MathConstants.lC360;
        }
        while (m_vAngle < 0) {
            m_vAngle += MathConstants.lC360;
        }
        angleValue[1] = m_vAngle;
        // Dividing by 36000 gives degrees (the result is compared with 72-288 and converted with
        // /180*π), so raw angles count 1/36000 degree.
        double oldVAngle = m_vAngle / 36000;
        //求出偏角--自适应--修正起始角为72/90/108/252/270/288时不好自适应问题
        if (oldVAngle > 72 && oldVAngle < 90) {
            oldVAngle = 72;
        }
        if (oldVAngle >= 90 && oldVAngle < 108) {
            oldVAngle = 108;
        }
        if (oldVAngle > 252 && oldVAngle <= 270) {
            oldVAngle = 252;
        }
        if (oldVAngle > 270 && oldVAngle < 288) {
            oldVAngle = 288;
        }
        // Dual-axis state 2: the horizontal angle gains the tilt-Y difference times tan of the
        // vertical angle.
        if ((int) (varray[9]) == 2 && tilt) {
            varray[0] += (varray[1] - varray[4])
                    * Math.tan(oldVAngle / 180 * MathConstants.dPI);
        }
        //视准差与横轴误差修正
        if ((int) (varray[10]) == 1) {
            varray[0] += varray[2] / Math.cos(oldVAngle / 180 * MathConstants.dPI);
            varray[0] += varray[3] * Math.tan(oldVAngle / 180 * MathConstants.dPI);
        }

        // Only one turn is added or removed here; the loops below normalize fully after
        // subtracting the HA constant.
        if (varray[0] >= MathConstants.lC360) {
            varray[0] -= MathConstants.lC360;
        }
        if (varray[0] < 0) {
            varray[0] += MathConstants.lC360;
        }
        double hA = varray[0] - varray[12];
        while (hA >= MathConstants.lC360) {
            hA -= MathConstants.lC360;
        }
        while (hA < 0) {
            hA += MathConstants.lC360;
        }
        varray[0] = hA;
        angleValue[0] = varray[0];
        // Face 1 when the vertical angle is below 90 or above 270 degrees, otherwise face 2.
        if ((m_vAngle < MathConstants.lC090) || (m_vAngle > MathConstants.lC270)) {
            angleValue[2] = 1;
        } else {
            angleValue[2] = 2;
        }
        //象限提示：计算与最近象限的角距，结果未使用
        if((int) (varray[11]) ==1 ){
            double h = varray[0] % MathConstants.lC090;
            if(h>MathConstants.lC085) h =  MathConstants.lC090-h;
            if(h<150){
            }else if(h<18000){
            }else{
            }
        }

        return angleValue;
    }

    /**
     * Returns false when compensation is on and |tilt Y*10 - horizontal correction| exceeds 2400,
     * or in state 2 when |tilt X*10 - vertical correction| does; state 0 always returns true.
     */
    private boolean getTilt(int tiltKey, double va, double ta, double vColl, double hColl) {
        boolean rt = true;
        if (tiltKey == 1) {
            va = 0;
        }
        if (tiltKey != 0) {
            if (Math.abs(vColl - hColl) > 2400) {
                rt = false;
            }
        }
        if (tiltKey == 2) {
            if (Math.abs(va - ta) > 2400) {
                rt = false;
            }
        }
        return rt;
    }


    /**
     * Byte 0 is the flag; for 0x61 the value starts at byte 3 and is decoded with asci_Trans over
     * nLen - 3 bytes into originalHorizontalAngle. Only 0x61 stores a value; the 0x74/0x76 decode
     * keeps its result in a local.
     */
    public void process_agl_h(String[] resArr, int nLen) {
        int nFlag = Integer.parseInt(resArr[0], 16);
        int horiz = 0;
        switch (nFlag) {
            case 0x61:
                String new_resArr[] = new String[resArr.length - 3];
                System.arraycopy(resArr, 3, new_resArr,
                        0, resArr.length - 3);
                horiz = asci_Trans(new_resArr, nLen - 3);
                originalHorizontalAngle = horiz;
            case 0x74:
            case 0x76:
                horiz = asci_Trans(resArr, nLen);
                break;
        }
    }

    /**
     * Same layout as process_agl_h, storing originalVerticalAngle.
     */
    public void process_agl_v(String[] resArr, int nLen) {
        int nFlag = Integer.parseInt(resArr[0], 16);
        int vert = 0;
        switch (nFlag) {
            case 0x61:
                String new_resArr[] = new String[resArr.length - 3];
                System.arraycopy(resArr, 3, new_resArr,
                        0, resArr.length - 3);
                vert = asci_Trans(new_resArr, nLen - 3);
                originalVerticalAngle = vert;
            case 0x74:
            case 0x76:
                vert = asci_Trans(resArr, nLen);
                break;
        }
    }

    /**
     * Dispatches on the ASCII flag in byte 0: 'A' (0x41) error code, 'T' (0x54) temperature, '0'
     * (0x30) distance, 'V' (0x56) version.
     */
    public void process_dis(String[] resArr, int nLen) {
        int nFlag = Integer.parseInt(resArr[0], 16);
        switch (nFlag) {
            // Error: clears the distance so calculateDistance yields 0, and reads bytes 1..nLen-2
            // as digit characters joined and parsed in base 10, e.g. '1','2' -> 12.
            case 0x41:
                originalDistance = 0;
                int dist = 0;
                String dataStr = "";
                for (char i = 1; i < nLen - 1; i++) {
                    int curr = Integer.parseInt(resArr[i], 16);
                    if (curr > 57) {//a
                        curr -= 55;
                    } else {
                        curr -= 48;
                    }
                    dataStr += Integer.toHexString(curr);
                }
                dist = Integer.valueOf(dataStr);
                distanceError = dist;
                break;
            case 0x54:
                apdTemp = asci_TransDis(resArr, 1, nLen);
                break;
            case 0x30:
                // The distance decode starts at byte 0, the '0' flag itself, which adds a leading
                // zero digit.
                dist = asci_TransDis(resArr, 0, nLen);
                originalDistance = dist;
                distanceError = 0;
                break;
            case 0x56:
                asci_TransVersion(resArr, 1, nLen);
                break;
        }
    }

    /**
     * Returns "s" plus the decoded value for flag 's' (0x73), otherwise an empty string.
     */
    public String process_crl(String[] resArr, int nLen) {
        int nFlag = Integer.parseInt(resArr[0], 16);
        String getd = "";
        switch (nFlag) {
            case 0x73:
                int snr = 0;
                snr = asci_Trans(resArr, nLen);
                getd = "s" + snr;
                break;
        }
        return getd;
    }

    /**
     * Caps decoding at 10 bytes; flags 'x' and 'y' store the negated reading as originalTileX or
     * originalTileY.
     */
    public void process_tilt(String[] resArr, int nLen) {
        if (nLen > 10) {
            nLen = 10;
        }
        int nFlag = Integer.parseInt(resArr[0], 16);
        switch (nFlag) {
            case 0x78:
                int xis_X = 0;
                xis_X = asci_TransTile(resArr, nLen);
                xis_X = xis_X * -1;
                originalTileX = xis_X;
                break;
            case 0x79:
                int xis_Y = 0;
                xis_Y = asci_TransTile(resArr, nLen);
                xis_Y = xis_Y * -1;
                originalTileY = xis_Y;
                break;
            case 0x76:
            case 0x74:
                xis_Y = asci_TransTile(resArr, nLen);
                break;
        }
    }

    /**
     * Decodes ASCII hex digits at indices 0..nLen-2 as little-endian byte pairs, walking from the
     * end and joining digits i-1 and i into one byte. Example with '3','4','1','2' at 0-3 and nLen
     * 5: pairs (2,3) "12" then (0,1) "34" give 0x1234 = 4660. With an odd count, index 0 alone
     * becomes "0" plus its digit.
     */
    public int asci_Trans(String[] resArr, int nLen) {
        int nVal = 0;
        String get = "";
        for (int i = nLen - 2; i >= 0; i--) {
            int curr = Integer.parseInt(resArr[i], 16);
            // ASCII to digit: above '9' (57) subtract 55 so 'A' -> 10, else subtract 48 so '0' ->
            // 0.
            if (curr > 57) {//a
                curr -= 55;
            } else {
                curr -= 48;
            }
            String res = Integer.toHexString(curr);
            int last = 0;
            if (i >= 1) {
                last = Integer.parseInt(resArr[i - 1], 16);
                if (last > 57) {//a
                    last -= 55;
                } else {
                    last -= 48;
                }
                res = Integer.toHexString(last) + res;

            } else {
                res = "0" + res;
            }

            i--;
            get = get + res;
        }
        // Hex starting with "ff" is read as negative: -(check + 1) from the base-2 string
        // StringUtil returns, the two's-complement value when that string is the bit inverse.
        if (get.startsWith("ff")) {
            String check = StringUtil.hexStringToBinary(get);
            check = StringUtil.BinaryToNegation(check);
            nVal = -(Integer.valueOf(check, 2) + 1);
        } else {
            nVal = Integer.parseInt(get, 16);
        }
        return nVal;
    }

    /**
     * Reads digits from index i to nLen-2 in order, one hex digit per byte (big-endian), e.g.
     * '0','1','F' -> "01f" -> 31; an "ff" prefix is handled as in asci_Trans.
     */
    public int asci_TransDis(String[] resArr, int i, int nLen) {
        int nVal = 0;
        String get = "";
        for (; i < nLen - 1; i++) {
            int curr = Integer.parseInt(resArr[i], 16);
            if (curr > 57) {//a
                curr -= 55;
            } else {
                curr -= 48;
            }
            get = get + Integer.toHexString(curr);
        }
        if (get.startsWith("ff")) {
            //负数
            String check = StringUtil.hexStringToBinary(get);
            check = StringUtil.BinaryToNegation(check);
            nVal = -(Integer.valueOf(check, 2) + 1);

        } else {
            nVal = Integer.parseInt(get, 16);
        }
        return nVal;
    }

    /**
     * Like asci_TransDis but parses the digits in base 10, so a letter digit makes parseInt throw.
     */
    public int asci_TransVersion(String[] resArr, int i,
                                         int nLen) {
        int nVal = 0;
        String get = "";
        for (; i < nLen - 1; i++) {
            int curr = Integer.parseInt(resArr[i], 16);
            if (curr > 57) {//a
                curr -= 55;
            } else {
                curr -= 48;
            }
            get += Integer.toHexString(curr);
        }
        nVal = Integer.parseInt(get);
        return nVal;
    }

    /**
     * Pairs digits as asci_Trans does, but the loop stops at index 1; with nLen 10 the pairs are
     * (7,8), (5,6), (3,4), (1,2), so the flag at index 0 is skipped.
     */
    public int asci_TransTile(String[] resArr, int nLen) {
        int nVal = 0;
        String get = "";
        for (int i = nLen - 2; i >= 1; i--) {
            int curr = Integer.parseInt(resArr[i], 16);
            if (curr > 57) {//a
                curr -= 55;
            } else {
                curr -= 48;
            }
            String res = Integer.toHexString(curr);
            int last = 0;
            if (i >= 1) {
                last = Integer.parseInt(resArr[i - 1], 16);
                if (last > 57) {//a
                    last -= 55;
                } else {
                    last -= 48;
                }
                res = Integer.toHexString(last) + res;
            } else {
                res = "0" + res;
            }
            i--;
            get = get + res;
        }
        if (get.startsWith("ff")) {
            String check = StringUtil.hexStringToBinary(get);
            check = StringUtil.BinaryToNegation(check);
            nVal = -(Integer.valueOf(check, 2) + 1);
        } else {
            nVal = Integer.parseInt(get, 16);
        }
        return nVal;
    }

    /**
     * Masks to 0-255 so negative bytes give two digits, e.g. (byte) -1 -> "ff", and pads 10 ->
     * "0a".
     */
    public String toHexString(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }
}
