/*
 * Exposes a native coordinate-transformation library to Java as one class of static methods, each
 * forwarding its arguments straight to a matching native method in CoordTfLibJNI. The only logic
 * it adds is converting pointers, nulls and enums. Native objects are reached through handle
 * wrappers: a Create, Initialize or Load call yields a handle, or null when the native side
 * returns a zero pointer. Setters and Add calls then load options or control points into that
 * handle, a Calculate call fits parameters, and Apply or Transform calls run conversions over the
 * caller's arrays. Each handle argument crosses as both its raw pointer from getCPtr and the Java
 * object itself, and enums cross as their swigValue() integer and come back through swigToEnum.
 */
package com.garnovex.coordtflib;

import java.util.ArrayList;

/**
 * Has no fields, so it keeps no state between calls: every effect lives in the native objects
 * behind the handles passed in. Implementing CoordTfLibConstants makes that interface's constants
 * visible here without qualification.
 */
public class CoordTfLib implements CoordTfLibConstants {
  /**
   * Returns the count straight from the native side with no caching in Java, so each call crosses
   * JNI again.
   */
  public static int GetEllipsoidCount() {
    return CoordTfLibJNI.GetEllipsoidCount();
  }

  /**
   * The returned pointer is wrapped with true as the ownership flag, so this Java Ellipsoid owns
   * the native memory it points to. There is no zero-pointer check here, unlike the Create
   * methods, so a non-null wrapper comes back whatever the native side returns.
   */
  public static Ellipsoid GetEllipsoid(int index) {
    return new Ellipsoid(CoordTfLibJNI.GetEllipsoid(index), true);
  }

  /**
   * Same wrapping and ownership as GetEllipsoid, but the ellipsoid is selected by a string
   * identifier rather than by position.
   */
  public static Ellipsoid GetEllipsoidById(String source) {
    return new Ellipsoid(CoordTfLibJNI.GetEllipsoidById(source), true);
  }

  /**
   * nMethod is dereferenced in Java for its swigValue() before the native call, so passing null
   * throws NullPointerException without reaching native code. The four doubles go through
   * unchanged, and the resulting EllipsoidParam owns its native copy.
   */
  public static EllipsoidParam GetEllipsoidParam(double dSemiAxis, double dFirstEccSquared, double dLatitude, double dHeight, EllpsExpansionM nMethod) {
    return new EllipsoidParam(CoordTfLibJNI.GetEllipsoidParam(dSemiAxis, dFirstEccSquared, dLatitude, dHeight, nMethod.swigValue()), true);
  }

  /**
   * Returns a plain double computed natively. The enum becomes its integer value first, so a null
   * nMethod fails in Java, as in GetEllipsoidParam.
   */
  public static double EllipsoidExpansion(EllpsExpansionM nMethod, double dA, double dF, double dH) {
    return CoordTfLibJNI.EllipsoidExpansion(nMethod.swigValue(), dA, dF, dH);
  }

  /**
   * A zero native pointer becomes null, so callers must test the result. The wrapper gets false as
   * its ownership flag, so it does not free the native fitting object itself; DeleteHeightFit is
   * the call that releases it.
   */
  public static HeightFitHandle CreateHeightFit() {
    long cPtr = CoordTfLibJNI.CreateHeightFit();
    return (cPtr == 0) ? null : new HeightFitHandle(cPtr, false);
  }

  /**
   * Only the native object is released; nothing on the Java side is changed, so the wrapper still
   * carries the pointer it held before this call.
   */
  public static void DeleteHeightFit(HeightFitHandle handle) {
    CoordTfLibJNI.DeleteHeightFit(HeightFitHandle.getCPtr(handle), handle);
  }

  /**
   * Count of fit records held in the native object behind handle, read afresh on every call.
   */
  public static int GetFitDataCount(HeightFitHandle handle) {
    return CoordTfLibJNI.GetFitDataCount(HeightFitHandle.getCPtr(handle), handle);
  }

  /**
   * Passing each wrapper next to its raw pointer keeps both Java objects reachable for the whole
   * native call, so neither can be collected while native code reads through the pointers. The int
   * returned is the native status, passed back uninterpreted.
   */
  public static int AddFitData(HeightFitHandle handle, FitData fitData) {
    return CoordTfLibJNI.AddFitData(HeightFitHandle.getCPtr(handle), handle, FitData.getCPtr(fitData), fitData);
  }

  /**
   * Removal is by index only; the int status from native code is returned as is.
   */
  public static int DeleteFitData(HeightFitHandle handle, int nIndex) {
    return CoordTfLibJNI.DeleteFitData(HeightFitHandle.getCPtr(handle), handle, nIndex);
  }

  /**
   * No new wrapper is built here: the record travels through the caller's FitData, reached by its
   * native pointer, and only the int status is returned.
   */
  public static int GetFitData(HeightFitHandle handle, FitData fitData, int nIndex) {
    return CoordTfLibJNI.GetFitData(HeightFitHandle.getCPtr(handle), handle, FitData.getCPtr(fitData), fitData, nIndex);
  }

  /**
   * Same argument order as GetFitData, with the record first and the index last; the native status
   * comes back unchanged.
   */
  public static int SetFitData(HeightFitHandle handle, FitData data, int nIndex) {
    return CoordTfLibJNI.SetFitData(HeightFitHandle.getCPtr(handle), handle, FitData.getCPtr(data), data, nIndex);
  }

  /**
   * Only one pointer crosses for datas, so fitCount tells the native side how many records that
   * pointer covers. Java does not check fitCount against anything before forwarding it, and no
   * status is returned.
   */
  public static void SetFitDatas(HeightFitHandle handle, FitData datas, long fitCount) {
    CoordTfLibJNI.SetFitDatas(HeightFitHandle.getCPtr(handle), handle, FitData.getCPtr(datas), datas, fitCount);
  }

  /**
   * The method enum becomes its integer value before crossing, so null throws in Java.
   * GetHeightFitMethod reverses the mapping through swigToEnum.
   */
  public static int SetHeightFitMethod(HeightFitHandle handle, HeightFitMethod method) {
    return CoordTfLibJNI.SetHeightFitMethod(HeightFitHandle.getCPtr(handle), handle, method.swigValue());
  }

  public static HeightFitMethod GetHeightFitMethod(HeightFitHandle handle) {
    return HeightFitMethod.swigToEnum(CoordTfLibJNI.GetHeightFitMethod(HeightFitHandle.getCPtr(handle), handle));
  }

  /**
   * Status-returning calculation whose result is exchanged through fitParame's native pointer.
   * GetFitParam, by contrast, hands back a newly wrapped FitParam.
   */
  public static int CalculateFitParam(HeightFitHandle handle, FitParam fitParame) {
    return CoordTfLibJNI.CalculateFitParam(HeightFitHandle.getCPtr(handle), handle, FitParam.getCPtr(fitParame), fitParame);
  }

  /**
   * Wraps the native result with ownership flag true and never returns null, because no zero check
   * is made.
   */
  public static FitParam GetFitParam(HeightFitHandle handle) {
    return new FitParam(CoordTfLibJNI.GetFitParam(HeightFitHandle.getCPtr(handle), handle), true);
  }

  public static int SetFitParam(HeightFitHandle handle, FitParam param) {
    return CoordTfLibJNI.SetFitParam(HeightFitHandle.getCPtr(handle), handle, FitParam.getCPtr(param), param);
  }

  /**
   * Same zero-to-null and non-owning rule as CreateHeightFit. DeleteParam7 is the matching release
   * call.
   */
  public static Param7Handle CreateParam7() {
    long cPtr = CoordTfLibJNI.CreateParam7();
    return (cPtr == 0) ? null : new Param7Handle(cPtr, false);
  }

  public static void DeleteParam7(Param7Handle handle) {
    CoordTfLibJNI.DeleteParam7(Param7Handle.getCPtr(handle), handle);
  }

  /**
   * Number of coordinate pairs currently held by the seven-parameter object.
   */
  public static int Get2XYZCount(Param7Handle handle) {
    return CoordTfLibJNI.Get2XYZCount(Param7Handle.getCPtr(handle), handle);
  }

  /**
   * Adds one XYZ2 pair through its native pointer, with the Java reference passed too so the
   * wrapper stays reachable during the call.
   */
  public static int Add2XYZ(Param7Handle handle, XYZ2 xyz) {
    return CoordTfLibJNI.Add2XYZ(Param7Handle.getCPtr(handle), handle, XYZ2.getCPtr(xyz), xyz);
  }

  /**
   * Takes both an XYZ2 and a position, whereas Delete2XY and DeleteXY2 take only a position; both
   * arguments are forwarded exactly as given.
   */
  public static int Delete2XYZ(Param7Handle handle, XYZ2 xyz, int nPosition) {
    return CoordTfLibJNI.Delete2XYZ(Param7Handle.getCPtr(handle), handle, XYZ2.getCPtr(xyz), xyz, nPosition);
  }

  /**
   * Here the XYZ2 comes before the position, the same order as GetXY2 and GetXYZ2 but the reverse
   * of Get2XY.
   */
  public static int Get2XYZP7(Param7Handle handle, XYZ2 xyzP7, int nPosition) {
    return CoordTfLibJNI.Get2XYZP7(Param7Handle.getCPtr(handle), handle, XYZ2.getCPtr(xyzP7), xyzP7, nPosition);
  }

  public static int Set2XYZP7(Param7Handle handle, XYZ2 xyzP7, int nPosition) {
    return CoordTfLibJNI.Set2XYZP7(Param7Handle.getCPtr(handle), handle, XYZ2.getCPtr(xyzP7), xyzP7, nPosition);
  }

  /**
   * As with SetFitDatas, a single XYZ2 pointer plus xyzCount tells the native side how many pairs
   * it covers, and Java checks neither.
   */
  public static void SetXYZPairs(Param7Handle handle, XYZ2 xyzP7, long xyzCount) {
    CoordTfLibJNI.SetXYZPairs(Param7Handle.getCPtr(handle), handle, XYZ2.getCPtr(xyzP7), xyzP7, xyzCount);
  }

  /**
   * Returns void, so the three arrays are the only way the base point reaches the caller. Java
   * arrays are passed by reference, so values written on the native side are what the caller then
   * reads.
   */
  public static void GetBasePoint3(Param7Handle handle, double[] dX, double[] dY, double[] dZ) {
    CoordTfLibJNI.GetBasePoint3(Param7Handle.getCPtr(handle), handle, dX, dY, dZ);
  }

  /**
   * The setter takes plain doubles, while GetBasePoint3 needs arrays to carry values back.
   */
  public static void SetBasePoint3(Param7Handle handle, double dX, double dY, double dZ) {
    CoordTfLibJNI.SetBasePoint3(Param7Handle.getCPtr(handle), handle, dX, dY, dZ);
  }

  /**
   * The fit writes through param's native pointer and returns an int status; Get7Param is the form
   * that builds a new owned Param7 instead.
   */
  public static int Calculate7Param(Param7Handle handle, Param7 param) {
    return CoordTfLibJNI.Calculate7Param(Param7Handle.getCPtr(handle), handle, Param7.getCPtr(param), param);
  }

  /**
   * New Param7 wrapper with ownership flag true, never null.
   */
  public static Param7 Get7Param(Param7Handle handle) {
    return new Param7(CoordTfLibJNI.Get7Param(Param7Handle.getCPtr(handle), handle), true);
  }

  public static int Set7Param(Param7Handle handle, Param7 param) {
    return CoordTfLibJNI.Set7Param(Param7Handle.getCPtr(handle), handle, Param7.getCPtr(param), param);
  }

  /**
   * Returns the residual for the point at nIndex as a bare double. The method itself has no status
   * channel, so no error code is visible here.
   */
  public static double GetP7ResidualError(Param7Handle handle, int nIndex) {
    return CoordTfLibJNI.GetP7ResidualError(Param7Handle.getCPtr(handle), handle, nIndex);
  }

  /**
   * Converts the native integer back to a Param7Mode through swigToEnum. SetParam7Mode sends
   * swigValue() the other way.
   */
  public static Param7Mode GetParam7Mode(Param7Handle handle) {
    return Param7Mode.swigToEnum(CoordTfLibJNI.GetParam7Mode(Param7Handle.getCPtr(handle), handle));
  }

  public static void SetParam7Mode(Param7Handle handle, Param7Mode e) {
    CoordTfLibJNI.SetParam7Mode(Param7Handle.getCPtr(handle), handle, e.swigValue());
  }

  /**
   * Two-dimensional counterpart of CreateParam7, with the same zero-to-null and non-owning rule;
   * DeleteParam4 releases it.
   */
  public static Param4Handle CreateParam4() {
    long cPtr = CoordTfLibJNI.CreateParam4();
    return (cPtr == 0) ? null : new Param4Handle(cPtr, false);
  }

  public static void DeleteParam4(Param4Handle handle) {
    CoordTfLibJNI.DeleteParam4(Param4Handle.getCPtr(handle), handle);
  }

  public static int Get2XYCount(Param4Handle handle) {
    return CoordTfLibJNI.Get2XYCount(Param4Handle.getCPtr(handle), handle);
  }

  public static int Add2XY(Param4Handle handle, XY2 xy) {
    return CoordTfLibJNI.Add2XY(Param4Handle.getCPtr(handle), handle, XY2.getCPtr(xy), xy);
  }

  /**
   * Removes by position alone; no XY2 is passed, unlike Delete2XYZ.
   */
  public static int Delete2XY(Param4Handle handle, int nPosition) {
    return CoordTfLibJNI.Delete2XY(Param4Handle.getCPtr(handle), handle, nPosition);
  }

  /**
   * The position comes before the XY2 here, the reverse of Get2XYZP7 and GetXY2. Because the two
   * types differ, a call with the arguments swapped fails to compile rather than running with them
   * mixed up.
   */
  public static int Get2XY(Param4Handle handle, int nPosition, XY2 xyRet) {
    return CoordTfLibJNI.Get2XY(Param4Handle.getCPtr(handle), handle, nPosition, XY2.getCPtr(xyRet), xyRet);
  }

  public static int Set2XY(Param4Handle handle, int nPosition, XY2 xy) {
    return CoordTfLibJNI.Set2XY(Param4Handle.getCPtr(handle), handle, nPosition, XY2.getCPtr(xy), xy);
  }

  /**
   * One pointer plus xyCount, forwarded unchecked, just as SetXYZPairs does for the
   * three-dimensional pairs.
   */
  public static void SetXYPairs(Param4Handle handle, XY2 xy2s, long xyCount) {
    CoordTfLibJNI.SetXYPairs(Param4Handle.getCPtr(handle), handle, XY2.getCPtr(xy2s), xy2s, xyCount);
  }

  /**
   * Void return, so dX and dY carry the base point back to the caller by reference.
   */
  public static void GetBasePoint2(Param4Handle handle, double[] dX, double[] dY) {
    CoordTfLibJNI.GetBasePoint2(Param4Handle.getCPtr(handle), handle, dX, dY);
  }

  public static void SetBasePoint2(Param4Handle handle, double dX, double dY) {
    CoordTfLibJNI.SetBasePoint2(Param4Handle.getCPtr(handle), handle, dX, dY);
  }

  /**
   * Writes through param's native pointer and returns an int status; Get4Param returns a newly
   * owned copy instead.
   */
  public static int Calculate4Param(Param4Handle handle, Param4 param) {
    return CoordTfLibJNI.Calculate4Param(Param4Handle.getCPtr(handle), handle, Param4.getCPtr(param), param);
  }

  public static Param4 Get4Param(Param4Handle handle) {
    return new Param4(CoordTfLibJNI.Get4Param(Param4Handle.getCPtr(handle), handle), true);
  }

  public static int Set4Param(Param4Handle handle, Param4 param) {
    return CoordTfLibJNI.Set4Param(Param4Handle.getCPtr(handle), handle, Param4.getCPtr(param), param);
  }

  /**
   * Residual for point nIndex, returned as a bare double.
   */
  public static double GetP4ResidualError(Param4Handle handle, int nIndex) {
    return CoordTfLibJNI.GetP4ResidualError(Param4Handle.getCPtr(handle), handle, nIndex);
  }

  /**
   * Another non-owning handle that is null on a zero pointer. This family loads its coordinates
   * only through Set2XYZ, with no count, add or delete call for it in this class.
   */
  public static Param3Handle CreateParam3() {
    long cPtr = CoordTfLibJNI.CreateParam3();
    return (cPtr == 0) ? null : new Param3Handle(cPtr, false);
  }

  public static void DeleteParam3(Param3Handle handle) {
    CoordTfLibJNI.DeleteParam3(Param3Handle.getCPtr(handle), handle);
  }

  /**
   * Hands one XYZ2 to the three-parameter object and returns the native status.
   */
  public static int Set2XYZ(Param3Handle handle, XYZ2 xyz) {
    return CoordTfLibJNI.Set2XYZ(Param3Handle.getCPtr(handle), handle, XYZ2.getCPtr(xyz), xyz);
  }

  public static int Calculate3Param(Param3Handle handle, Param3 param) {
    return CoordTfLibJNI.Calculate3Param(Param3Handle.getCPtr(handle), handle, Param3.getCPtr(param), param);
  }

  /**
   * New owned Param3 wrapper, never null. Set3Param sends a caller-built Param3 the other way.
   */
  public static Param3 Get3Param(Param3Handle handle) {
    return new Param3(CoordTfLibJNI.Get3Param(Param3Handle.getCPtr(handle), handle), true);
  }

  public static int Set3Param(Param3Handle handle, Param3 param) {
    return CoordTfLibJNI.Set3Param(Param3Handle.getCPtr(handle), handle, Param3.getCPtr(param), param);
  }

  /**
   * Two-dimensional polynomial handle, with the same zero-to-null and non-owning wrapper rule.
   * DeletePParam2D releases it.
   */
  public static PolynomialParameter2DHandle CreatePParam2D() {
    long cPtr = CoordTfLibJNI.CreatePParam2D();
    return (cPtr == 0) ? null : new PolynomialParameter2DHandle(cPtr, false);
  }

  public static void DeletePParam2D(PolynomialParameter2DHandle handle) {
    CoordTfLibJNI.DeletePParam2D(PolynomialParameter2DHandle.getCPtr(handle), handle);
  }

  /**
   * Writes the fitted result through param's pointer and returns a status code; GetPParam2D
   * returns a new owned wrapper instead.
   */
  public static int CalculatePParam2D(PolynomialParameter2DHandle handle, PParam2D param) {
    return CoordTfLibJNI.CalculatePParam2D(PolynomialParameter2DHandle.getCPtr(handle), handle, PParam2D.getCPtr(param), param);
  }

  public static PParam2D GetPParam2D(PolynomialParameter2DHandle handle) {
    return new PParam2D(CoordTfLibJNI.GetPParam2D(PolynomialParameter2DHandle.getCPtr(handle), handle), true);
  }

  public static int SetPParam2D(PolynomialParameter2DHandle handle, PParam2D param) {
    return CoordTfLibJNI.SetPParam2D(PolynomialParameter2DHandle.getCPtr(handle), handle, PParam2D.getCPtr(param), param);
  }

  /**
   * Works from raw arrays rather than from the XY2 pairs stored by AddXY2. nCount, nOrder and
   * bFitPoint go through as plain ints, so the flag reaches native code as whatever integer the
   * caller passes. Java does not compare nCount with the array lengths.
   */
  public static int PolynomialParameter2DFit(PolynomialParameter2DHandle handle, double[] dbPoint, double[] dbOffset, int nCount, int nOrder, int bFitPoint) {
    return CoordTfLibJNI.PolynomialParameter2DFit(PolynomialParameter2DHandle.getCPtr(handle), handle, dbPoint, dbOffset, nCount, nOrder, bFitPoint);
  }

  /**
   * Count of XY2 points stored in the polynomial handle.
   */
  public static int GetXY2Count(PolynomialParameter2DHandle handle) {
    return CoordTfLibJNI.GetXY2Count(PolynomialParameter2DHandle.getCPtr(handle), handle);
  }

  public static int AddXY2(PolynomialParameter2DHandle handle, XY2 xy) {
    return CoordTfLibJNI.AddXY2(PolynomialParameter2DHandle.getCPtr(handle), handle, XY2.getCPtr(xy), xy);
  }

  public static int DeleteXY2(PolynomialParameter2DHandle handle, int nPosition) {
    return CoordTfLibJNI.DeleteXY2(PolynomialParameter2DHandle.getCPtr(handle), handle, nPosition);
  }

  /**
   * The XY2 comes before the position here, unlike Get2XY for the four-parameter handle.
   */
  public static int GetXY2(PolynomialParameter2DHandle handle, XY2 xy, int nPosition) {
    return CoordTfLibJNI.GetXY2(PolynomialParameter2DHandle.getCPtr(handle), handle, XY2.getCPtr(xy), xy, nPosition);
  }

  public static int SetXY2(PolynomialParameter2DHandle handle, XY2 xy, int nPosition) {
    return CoordTfLibJNI.SetXY2(PolynomialParameter2DHandle.getCPtr(handle), handle, XY2.getCPtr(xy), xy, nPosition);
  }

  /**
   * One pointer plus pointCount, forwarded without any check in Java.
   */
  public static void SetXY2List(PolynomialParameter2DHandle handle, XY2 xys, long pointCount) {
    CoordTfLibJNI.SetXY2List(PolynomialParameter2DHandle.getCPtr(handle), handle, XY2.getCPtr(xys), xys, pointCount);
  }

  /**
   * Residual for the point at nIndex, as a bare double.
   */
  public static double GetPParam2DResidualError(PolynomialParameter2DHandle handle, int nIndex) {
    return CoordTfLibJNI.GetPParam2DResidualError(PolynomialParameter2DHandle.getCPtr(handle), handle, nIndex);
  }

  /**
   * The handle class is PolynomialParameter3PHandle even though the methods say 3D; it is used as
   * given, with the same zero-to-null and non-owning rule.
   */
  public static PolynomialParameter3PHandle CreatePParam3D() {
    long cPtr = CoordTfLibJNI.CreatePParam3D();
    return (cPtr == 0) ? null : new PolynomialParameter3PHandle(cPtr, false);
  }

  public static void DeletePParam3D(PolynomialParameter3PHandle handle) {
    CoordTfLibJNI.DeletePParam3D(PolynomialParameter3PHandle.getCPtr(handle), handle);
  }

  public static int CalculatePParam3D(PolynomialParameter3PHandle handle, PParam3D param) {
    return CoordTfLibJNI.CalculatePParam3D(PolynomialParameter3PHandle.getCPtr(handle), handle, PParam3D.getCPtr(param), param);
  }

  public static PParam3D GetPParam3D(PolynomialParameter3PHandle handle) {
    return new PParam3D(CoordTfLibJNI.GetPParam3D(PolynomialParameter3PHandle.getCPtr(handle), handle), true);
  }

  public static int SetPParam3D(PolynomialParameter3PHandle handle, PParam3D param) {
    return CoordTfLibJNI.SetPParam3D(PolynomialParameter3PHandle.getCPtr(handle), handle, PParam3D.getCPtr(param), param);
  }

  /**
   * Same form as PolynomialParameter2DFit with an extra dbHeight array. Every array crosses by
   * reference and every count or flag as a plain int.
   */
  public static int PolynomialParameter3DFit(PolynomialParameter3PHandle handle, double[] dbPoint, double[] dbOffset, double[] dbHeight, int nCount, int nOrder, int bFitPoint) {
    return CoordTfLibJNI.PolynomialParameter3DFit(PolynomialParameter3PHandle.getCPtr(handle), handle, dbPoint, dbOffset, dbHeight, nCount, nOrder, bFitPoint);
  }

  public static int GetXYZ2Count(PolynomialParameter3PHandle handle) {
    return CoordTfLibJNI.GetXYZ2Count(PolynomialParameter3PHandle.getCPtr(handle), handle);
  }

  public static int AddXYZ2(PolynomialParameter3PHandle handle, XYZ2 xyz) {
    return CoordTfLibJNI.AddXYZ2(PolynomialParameter3PHandle.getCPtr(handle), handle, XYZ2.getCPtr(xyz), xyz);
  }

  public static int DeleteXYZ2(PolynomialParameter3PHandle handle, int nPosition) {
    return CoordTfLibJNI.DeleteXYZ2(PolynomialParameter3PHandle.getCPtr(handle), handle, nPosition);
  }

  /**
   * Reads the point at nPosition into the caller's XYZ2 through its pointer and returns a status.
   */
  public static int GetXYZ2(PolynomialParameter3PHandle handle, XYZ2 xyzRet, int nPosition) {
    return CoordTfLibJNI.GetXYZ2(PolynomialParameter3PHandle.getCPtr(handle), handle, XYZ2.getCPtr(xyzRet), xyzRet, nPosition);
  }

  public static int SetXYZ2(PolynomialParameter3PHandle handle, XYZ2 xyz, int nPosition) {
    return CoordTfLibJNI.SetXYZ2(PolynomialParameter3PHandle.getCPtr(handle), handle, XYZ2.getCPtr(xyz), xyz, nPosition);
  }

  /**
   * One pointer plus pointCount covers the list; Java checks neither.
   */
  public static void SetXYZ2List(PolynomialParameter3PHandle handle, XYZ2 xyzs, long pointCount) {
    CoordTfLibJNI.SetXYZ2List(PolynomialParameter3PHandle.getCPtr(handle), handle, XYZ2.getCPtr(xyzs), xyzs, pointCount);
  }

  public static double GetPParam3DResidualError(PolynomialParameter3PHandle handle, int nIndex) {
    return CoordTfLibJNI.GetPParam3DResidualError(PolynomialParameter3PHandle.getCPtr(handle), handle, nIndex);
  }

  /**
   * This family reports success as boolean rather than an int status code. The handle is null on a
   * zero pointer and is created non-owning, so DeleteTransfParam releases it.
   */
  public static CalcTransfParamHandle CreateTransfParam() {
    long cPtr = CoordTfLibJNI.CreateTransfParam();
    return (cPtr == 0) ? null : new CalcTransfParamHandle(cPtr, false);
  }

  public static void DeleteTransfParam(CalcTransfParamHandle handle) {
    CoordTfLibJNI.DeleteTransfParam(CalcTransfParamHandle.getCPtr(handle), handle);
  }

  public static int GetControlCoordCount(CalcTransfParamHandle handle) {
    return CoordTfLibJNI.GetControlCoordCount(CalcTransfParamHandle.getCPtr(handle), handle);
  }

  /**
   * Returns true or false straight from native code; nothing is thrown on failure.
   */
  public static boolean AddControlCoord(CalcTransfParamHandle handle, ControlCoordData controlCoordData) {
    return CoordTfLibJNI.AddControlCoord(CalcTransfParamHandle.getCPtr(handle), handle, ControlCoordData.getCPtr(controlCoordData), controlCoordData);
  }

  public static boolean DeleteControlCoord(CalcTransfParamHandle handle, int nPosition) {
    return CoordTfLibJNI.DeleteControlCoord(CalcTransfParamHandle.getCPtr(handle), handle, nPosition);
  }

  /**
   * Builds a new owned ControlCoordData from the returned pointer with no zero check, so even a
   * bad position yields a non-null wrapper.
   */
  public static ControlCoordData GetControlCoord(CalcTransfParamHandle handle, int nPosition) {
    return new ControlCoordData(CoordTfLibJNI.GetControlCoord(CalcTransfParamHandle.getCPtr(handle), handle, nPosition), true);
  }

  public static boolean SetControlCoord(CalcTransfParamHandle handle, int nPosition, ControlCoordData controlCoordData) {
    return CoordTfLibJNI.SetControlCoord(CalcTransfParamHandle.getCPtr(handle), handle, nPosition, ControlCoordData.getCPtr(controlCoordData), controlCoordData);
  }

  /**
   * New owned ConfigParam wrapper. SetConfigParam sends a caller-built one back and returns
   * nothing.
   */
  public static ConfigParam GetConfigParam(CalcTransfParamHandle handle) {
    return new ConfigParam(CoordTfLibJNI.GetConfigParam(CalcTransfParamHandle.getCPtr(handle), handle), true);
  }

  public static void SetConfigParam(CalcTransfParamHandle handle, ConfigParam configparam) {
    CoordTfLibJNI.SetConfigParam(CalcTransfParamHandle.getCPtr(handle), handle, ConfigParam.getCPtr(configparam), configparam);
  }

  /**
   * Needs the source and target projections as ProjHandles in addition to the handle, and all
   * three cross as pointer plus reference. The success flag is a boolean.
   */
  public static boolean CalculateTransfParam(CalcTransfParamHandle handle, ProjHandle srcProj, ProjHandle dstProj) {
    return CoordTfLibJNI.CalculateTransfParam(CalcTransfParamHandle.getCPtr(handle), handle, ProjHandle.getCPtr(srcProj), srcProj, ProjHandle.getCPtr(dstProj), dstProj);
  }

  /**
   * Each of the three GetTransf methods wraps its result as a new object with ownership flag true
   * and never returns null.
   */
  public static Param7 GetTransfParam7(CalcTransfParamHandle handle) {
    return new Param7(CoordTfLibJNI.GetTransfParam7(CalcTransfParamHandle.getCPtr(handle), handle), true);
  }

  public static Param4 GetTransfParam4(CalcTransfParamHandle handle) {
    return new Param4(CoordTfLibJNI.GetTransfParam4(CalcTransfParamHandle.getCPtr(handle), handle), true);
  }

  public static FitParam GetTransfFitParam(CalcTransfParamHandle handle) {
    return new FitParam(CoordTfLibJNI.GetTransfFitParam(CalcTransfParamHandle.getCPtr(handle), handle), true);
  }

  /**
   * Opens a flat grid from path; a zero pointer becomes null. The wrapper is non-owning, so
   * DeleteFlatGrid releases it.
   */
  public static FlatGridHandle CreateFlatGrid(String path) {
    long cPtr = CoordTfLibJNI.CreateFlatGrid(path);
    return (cPtr == 0) ? null : new FlatGridHandle(cPtr, false);
  }

  public static void DeleteFlatGrid(FlatGridHandle handle) {
    CoordTfLibJNI.DeleteFlatGrid(FlatGridHandle.getCPtr(handle), handle);
  }

  /**
   * The calculation method becomes its integer value before crossing, so null throws in Java. The
   * native status is returned.
   */
  public static int SetFlatGridCalcMethod(FlatGridHandle handle, GridCalcMethod method) {
    return CoordTfLibJNI.SetFlatGridCalcMethod(FlatGridHandle.getCPtr(handle), handle, method.swigValue());
  }

  public static GridCalcMethod GetFlatGridCalcMethod(FlatGridHandle handle) {
    return GridCalcMethod.swigToEnum(CoordTfLibJNI.GetFlatGridCalcMethod(FlatGridHandle.getCPtr(handle), handle));
  }

  /**
   * Sends the caller's model by pointer and returns a status. GetFlatGridModel returns a new owned
   * copy.
   */
  public static int SetFlatGridModel(FlatGridHandle handle, FlatGridModel nodeData) {
    return CoordTfLibJNI.SetFlatGridModel(FlatGridHandle.getCPtr(handle), handle, FlatGridModel.getCPtr(nodeData), nodeData);
  }

  public static FlatGridModel GetFlatGridModel(FlatGridHandle handle) {
    return new FlatGridModel(CoordTfLibJNI.GetFlatGridModel(FlatGridHandle.getCPtr(handle), handle), true);
  }

  /**
   * dLat and dLong are shared by reference, so values changed on the native side show up in the
   * caller's arrays. nFlg, nPointCount and SegCount are forwarded unchecked.
   */
  public static int ApplyFlatGrid(FlatGridHandle handle, int nFlg, double[] dLat, double[] dLong, int nPointCount, int SegCount) {
    return CoordTfLibJNI.ApplyFlatGrid(FlatGridHandle.getCPtr(handle), handle, nFlg, dLat, dLong, nPointCount, SegCount);
  }

  /**
   * Inputs and outputs use separate array pairs here, while ApplyFlatGrid passes only one pair.
   */
  public static int CalcByBilinearOne(FlatGridHandle handle, int nFlg, double[] dLat, double[] dLong, double[] dOutLat, double[] dOutLong) {
    return CoordTfLibJNI.CalcByBilinearOne(FlatGridHandle.getCPtr(handle), handle, nFlg, dLat, dLong, dOutLat, dOutLong);
  }

  /**
   * The orientation is a plain int, not an enum, so any integer reaches native code.
   */
  public static void SetFlatGridLatOrientation(FlatGridHandle handle, int nLatBaseY) {
    CoordTfLibJNI.SetFlatGridLatOrientation(FlatGridHandle.getCPtr(handle), handle, nLatBaseY);
  }

  public static int GetFlatGridLatOrientation(FlatGridHandle handle) {
    return CoordTfLibJNI.GetFlatGridLatOrientation(FlatGridHandle.getCPtr(handle), handle);
  }

  /**
   * Writes to the named output file and returns the native status.
   */
  public static int ExportFlatGridFile(FlatGridHandle handle, String pOutputFile) {
    return CoordTfLibJNI.ExportFlatGridFile(FlatGridHandle.getCPtr(handle), handle, pOutputFile);
  }

  public static String GetFlatFileName(FlatGridHandle handle) {
    return CoordTfLibJNI.GetFlatFileName(FlatGridHandle.getCPtr(handle), handle);
  }

  /**
   * Unlike GetFlatGridCalcMethod, this method is exchanged as a raw int with no enum mapping.
   */
  public static int GetExtCalMethod(FlatGridHandle handle) {
    return CoordTfLibJNI.GetExtCalMethod(FlatGridHandle.getCPtr(handle), handle);
  }

  public static int SetExtCalMethod(FlatGridHandle handle, int nMethod) {
    return CoordTfLibJNI.SetExtCalMethod(FlatGridHandle.getCPtr(handle), handle, nMethod);
  }

  /**
   * Boolean read directly from the native grid.
   */
  public static boolean GetFlatGridInvalid(FlatGridHandle handle) {
    return CoordTfLibJNI.GetFlatGridInvalid(FlatGridHandle.getCPtr(handle), handle);
  }

  /**
   * Parallel to CreateFlatGrid for the height grid: null on a zero pointer, non-owning, and
   * released by DeleteGrid.
   */
  public static GridHandle CreateGrid(String path) {
    long cPtr = CoordTfLibJNI.CreateGrid(path);
    return (cPtr == 0) ? null : new GridHandle(cPtr, false);
  }

  public static void DeleteGrid(GridHandle handle) {
    CoordTfLibJNI.DeleteGrid(GridHandle.getCPtr(handle), handle);
  }

  /**
   * Named GetFileName here but GetFlatFileName in the flat-grid family; both return the native
   * string unchanged.
   */
  public static String GetFileName(GridHandle handle) {
    return CoordTfLibJNI.GetFileName(GridHandle.getCPtr(handle), handle);
  }

  public static int SetGridCalcMethod(GridHandle handle, GridCalcMethod method) {
    return CoordTfLibJNI.SetGridCalcMethod(GridHandle.getCPtr(handle), handle, method.swigValue());
  }

  public static GridCalcMethod GetGridCalcMethod(GridHandle handle) {
    return GridCalcMethod.swigToEnum(CoordTfLibJNI.GetGridCalcMethod(GridHandle.getCPtr(handle), handle));
  }

  /**
   * Sends the model by pointer and returns a status; GetGridModel returns a new owned copy.
   */
  public static int SetGridModel(GridHandle handle, GridModel nodeData) {
    return CoordTfLibJNI.SetGridModel(GridHandle.getCPtr(handle), handle, GridModel.getCPtr(nodeData), nodeData);
  }

  public static GridModel GetGridModel(GridHandle handle) {
    return new GridModel(CoordTfLibJNI.GetGridModel(GridHandle.getCPtr(handle), handle), true);
  }

  public static int ExportGridFile(GridHandle handle, String pOutputFile) {
    return CoordTfLibJNI.ExportGridFile(GridHandle.getCPtr(handle), handle, pOutputFile);
  }

  /**
   * Orientation is exchanged as a plain int, as in the flat-grid family.
   */
  public static void SetGridLatOrientation(GridHandle handle, int nLatBaseY) {
    CoordTfLibJNI.SetGridLatOrientation(GridHandle.getCPtr(handle), handle, nLatBaseY);
  }

  public static int GetGridLatOrientation(GridHandle handle) {
    return CoordTfLibJNI.GetGridLatOrientation(GridHandle.getCPtr(handle), handle);
  }

  public static boolean GetGridInvalid(GridHandle handle) {
    return CoordTfLibJNI.GetGridInvalid(GridHandle.getCPtr(handle), handle);
  }

  /**
   * Takes no handle, so whatever it sets applies across the library rather than to a single
   * object.
   */
  public static int SetProjDbPath(String path) {
    return CoordTfLibJNI.SetProjDbPath(path);
  }

  /**
   * Unlike the Create methods, this wrapper is built with ownership flag true, so the Java
   * ProjHandle owns the native projection. CloneProj and the derived-projection calls below build
   * theirs with false.
   */
  public static ProjHandle InitializeProj(String definition) {
    long cPtr = CoordTfLibJNI.InitializeProj(definition);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, true);
  }

  /**
   * Same owning wrapper as InitializeProj; the authority code crosses as a long.
   */
  public static ProjHandle InitializeProjEPSG(long i32EpsgCS) {
    long cPtr = CoordTfLibJNI.InitializeProjEPSG(i32EpsgCS);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, true);
  }

  /**
   * Keys and values go as two parallel lists, and Java does not check that their sizes match. The
   * result is owning and null on a zero pointer.
   */
  public static ProjHandle InitializeProjWKT(String pWktDefinition, boolean bOgcCompliance, ArrayList<String> CRSOptionKeys, ArrayList<String> CRSOptionValue) {
    long cPtr = CoordTfLibJNI.InitializeProjWKT(pWktDefinition, bOgcCompliance, CRSOptionKeys, CRSOptionValue);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, true);
  }

  /**
   * wktType becomes its integer value, so null throws in Java. The two boolean options are
   * forwarded unchanged.
   */
  public static String GetWKTDefine(ProjHandle srcProj, WKTType wktType, boolean bOgcCompliance, boolean bComprocomp) {
    return CoordTfLibJNI.GetWKTDefine(ProjHandle.getCPtr(srcProj), srcProj, wktType.swigValue(), bOgcCompliance, bComprocomp);
  }

  public static String GetProjDefine(ProjHandle srcProj) {
    return CoordTfLibJNI.GetProjDefine(ProjHandle.getCPtr(srcProj), srcProj);
  }

  public static String GetProjJsonDefine(ProjHandle srcProj, boolean bMultiLine) {
    return CoordTfLibJNI.GetProjJsonDefine(ProjHandle.getCPtr(srcProj), srcProj, bMultiLine);
  }

  /**
   * IsLatLong, IsGeocent and IsProjected return ints, while IsCRS returns a boolean; each is the
   * native value unchanged.
   */
  public static int IsLatLong(ProjHandle srcProj) {
    return CoordTfLibJNI.IsLatLong(ProjHandle.getCPtr(srcProj), srcProj);
  }

  public static int IsGeocent(ProjHandle srcProj) {
    return CoordTfLibJNI.IsGeocent(ProjHandle.getCPtr(srcProj), srcProj);
  }

  public static int IsProjected(ProjHandle srcProj) {
    return CoordTfLibJNI.IsProjected(ProjHandle.getCPtr(srcProj), srcProj);
  }

  public static boolean IsCRS(ProjHandle srcProj) {
    return CoordTfLibJNI.IsCRS(ProjHandle.getCPtr(srcProj), srcProj);
  }

  /**
   * The clone is wrapped with ownership flag false, unlike the owning wrappers from
   * InitializeProj, and is null on a zero pointer.
   */
  public static ProjHandle CloneProj(ProjHandle srcProj) {
    long cPtr = CoordTfLibJNI.CloneProj(ProjHandle.getCPtr(srcProj), srcProj);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  /**
   * Derived projection wrapped non-owning, or null on a zero pointer, the same as
   * GetGeocentFromProj.
   */
  public static ProjHandle GetLatLongFromProj(ProjHandle srcProj) {
    long cPtr = CoordTfLibJNI.GetLatLongFromProj(ProjHandle.getCPtr(srcProj), srcProj);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  public static ProjHandle GetGeocentFromProj(ProjHandle srcProj) {
    long cPtr = CoordTfLibJNI.GetGeocentFromProj(ProjHandle.getCPtr(srcProj), srcProj);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  /**
   * Builds a new owned ProjValue with no zero check. HasParamValue can be asked first whether key
   * is present.
   */
  public static ProjValue GetParamValue(ProjHandle srcProj, String key) {
    return new ProjValue(CoordTfLibJNI.GetParamValue(ProjHandle.getCPtr(srcProj), srcProj, key), true);
  }

  public static boolean HasParamValue(ProjHandle srcProj, String key) {
    return CoordTfLibJNI.HasParamValue(ProjHandle.getCPtr(srcProj), srcProj, key);
  }

  /**
   * New owned Ellipsoid wrapper built from the projection's native data.
   */
  public static Ellipsoid GetProjEllipsoid(ProjHandle srcProj) {
    return new Ellipsoid(CoordTfLibJNI.GetProjEllipsoid(ProjHandle.getCPtr(srcProj), srcProj), true);
  }

  /**
   * The result comes back as a separate ProjHandle wrapper with ownership flag false, or null on a
   * zero pointer, rather than as a status.
   */
  public static ProjHandle SetProjEllipsoid(ProjHandle srcProj, Ellipsoid ellipsoid) {
    long cPtr = CoordTfLibJNI.SetProjEllipsoid(ProjHandle.getCPtr(srcProj), srcProj, Ellipsoid.getCPtr(ellipsoid), ellipsoid);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  /**
   * New owned Param7 holding the projection's towgs84 values, never null.
   */
  public static Param7 GetTowgs84(ProjHandle srcProj) {
    return new Param7(CoordTfLibJNI.GetTowgs84(ProjHandle.getCPtr(srcProj), srcProj), true);
  }

  public static ProjHandle SetTowgs84(ProjHandle srcProj, Param7 towgs84) {
    long cPtr = CoordTfLibJNI.SetTowgs84(ProjHandle.getCPtr(srcProj), srcProj, Param7.getCPtr(towgs84), towgs84);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  /**
   * Combines the ellipsoid and towgs84 settings in one call. The result is a non-owning
   * ProjHandle, or null on a zero pointer.
   */
  public static ProjHandle SetProjDatum(ProjHandle srcProj, Ellipsoid ellipsoid, Param7 towgs84) {
    long cPtr = CoordTfLibJNI.SetProjDatum(ProjHandle.getCPtr(srcProj), srcProj, Ellipsoid.getCPtr(ellipsoid), ellipsoid, Param7.getCPtr(towgs84), towgs84);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  /**
   * Releases the native projection; the Java wrapper passed in is not modified here.
   */
  public static void DeleteProj(ProjHandle srcProj) {
    CoordTfLibJNI.DeleteProj(ProjHandle.getCPtr(srcProj), srcProj);
  }

  public static String GetAuthorityCode(ProjHandle proj) {
    return CoordTfLibJNI.GetAuthorityCode(ProjHandle.getCPtr(proj), proj);
  }

  public static String GetProjName(ProjHandle proj) {
    return CoordTfLibJNI.GetProjName(ProjHandle.getCPtr(proj), proj);
  }

  /**
   * A static solve with no handle: the ellipsoid is given as dA and dF. Because the method returns
   * void, the distance and both azimuths can only reach the caller through the three arrays.
   */
  public static void GeodesicSolutionInv(double dLat1, double dLon1, double dLat2, double dLon2, double dA, double dF, double[] adfDist, double[] pdfAzi1, double[] pdfAzi2) {
    CoordTfLibJNI.GeodesicSolutionInv(dLat1, dLon1, dLat2, dLon2, dA, dF, adfDist, pdfAzi1, pdfAzi2);
  }

  /**
   * Creates the transformation that the methods down to SGTransformPlus2 configure and run. It is
   * null on a zero pointer and non-owning; DeleteTransformation releases it.
   */
  public static SGCoordTfHandle CreateTransformation() {
    long cPtr = CoordTfLibJNI.CreateTransformation();
    return (cPtr == 0) ? null : new SGCoordTfHandle(cPtr, false);
  }

  public static void DeleteTransformation(SGCoordTfHandle handle) {
    CoordTfLibJNI.DeleteTransformation(SGCoordTfHandle.getCPtr(handle), handle);
  }

  /**
   * Returns a non-owning ProjHandle, or null on a zero pointer. Its setter takes an authority-code
   * string rather than a handle.
   */
  public static ProjHandle GetSourceCS(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetSourceCS(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  /**
   * Selects the source system by a code string and reports the outcome as a boolean.
   */
  public static boolean SetSourceCS(SGCoordTfHandle handle, String sCsAuthCode) {
    return CoordTfLibJNI.SetSourceCS(SGCoordTfHandle.getCPtr(handle), handle, sCsAuthCode);
  }

  public static ProjHandle GetTargetCS(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetTargetCS(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  public static boolean SetTargetCS(SGCoordTfHandle handle, String sCsAuthCode) {
    return CoordTfLibJNI.SetTargetCS(SGCoordTfHandle.getCPtr(handle), handle, sCsAuthCode);
  }

  /**
   * Each Src and Dst parameter getter wraps the returned pointer with ownership flag false and
   * gives null on a zero pointer.
   */
  public static Param7Handle GetSrcParam7(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetSrcParam7(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new Param7Handle(cPtr, false);
  }

  /**
   * Attaches a caller's handle by its pointer; the Java reference is passed too, so the wrapper
   * stays reachable during the call.
   */
  public static void SetSrcParam7(SGCoordTfHandle handle, Param7Handle param7Hadle) {
    CoordTfLibJNI.SetSrcParam7(SGCoordTfHandle.getCPtr(handle), handle, Param7Handle.getCPtr(param7Hadle), param7Hadle);
  }

  public static Param7Handle GetDstParam7(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetDstParam7(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new Param7Handle(cPtr, false);
  }

  public static void SetDstParam7(SGCoordTfHandle handle, Param7Handle param7Hadle) {
    CoordTfLibJNI.SetDstParam7(SGCoordTfHandle.getCPtr(handle), handle, Param7Handle.getCPtr(param7Hadle), param7Hadle);
  }

  public static Param4Handle GetSrcParam4(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetSrcParam4(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new Param4Handle(cPtr, false);
  }

  public static void SetSrcParam4(SGCoordTfHandle handle, Param4Handle param4Hadle) {
    CoordTfLibJNI.SetSrcParam4(SGCoordTfHandle.getCPtr(handle), handle, Param4Handle.getCPtr(param4Hadle), param4Hadle);
  }

  public static Param4Handle GetDstParam4(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetDstParam4(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new Param4Handle(cPtr, false);
  }

  public static void SetDstParam4(SGCoordTfHandle handle, Param4Handle param4Hadle) {
    CoordTfLibJNI.SetDstParam4(SGCoordTfHandle.getCPtr(handle), handle, Param4Handle.getCPtr(param4Hadle), param4Hadle);
  }

  public static Param3Handle GetSrcParam3(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetSrcParam3(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new Param3Handle(cPtr, false);
  }

  public static void SetSrcParam3(SGCoordTfHandle handle, Param3Handle param3Hadle) {
    CoordTfLibJNI.SetSrcParam3(SGCoordTfHandle.getCPtr(handle), handle, Param3Handle.getCPtr(param3Hadle), param3Hadle);
  }

  public static Param3Handle GetDstParam3(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetDstParam3(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new Param3Handle(cPtr, false);
  }

  public static void SetDstParam3(SGCoordTfHandle handle, Param3Handle param3Hadle) {
    CoordTfLibJNI.SetDstParam3(SGCoordTfHandle.getCPtr(handle), handle, Param3Handle.getCPtr(param3Hadle), param3Hadle);
  }

  /**
   * The height-fit getters and the vertical-adjustment getters both return HeightFitHandle
   * wrappers, non-owning and null on zero.
   */
  public static HeightFitHandle GetSrcHeightFit(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetSrcHeightFit(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new HeightFitHandle(cPtr, false);
  }

  public static void SetSrcHeightFit(SGCoordTfHandle handle, HeightFitHandle heightFitHandle) {
    CoordTfLibJNI.SetSrcHeightFit(SGCoordTfHandle.getCPtr(handle), handle, HeightFitHandle.getCPtr(heightFitHandle), heightFitHandle);
  }

  public static HeightFitHandle GetDstHeightFit(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetDstHeightFit(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new HeightFitHandle(cPtr, false);
  }

  public static void SetDstHeightFit(SGCoordTfHandle handle, HeightFitHandle heightFitHandle) {
    CoordTfLibJNI.SetDstHeightFit(SGCoordTfHandle.getCPtr(handle), handle, HeightFitHandle.getCPtr(heightFitHandle), heightFitHandle);
  }

  public static HeightFitHandle GetSrcVerticalAdjustment(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetSrcVerticalAdjustment(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new HeightFitHandle(cPtr, false);
  }

  public static void SetSrcVerticalAdjustment(SGCoordTfHandle handle, HeightFitHandle heightFitHandle) {
    CoordTfLibJNI.SetSrcVerticalAdjustment(SGCoordTfHandle.getCPtr(handle), handle, HeightFitHandle.getCPtr(heightFitHandle), heightFitHandle);
  }

  public static HeightFitHandle GetDstVerticalAdjustment(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetDstVerticalAdjustment(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new HeightFitHandle(cPtr, false);
  }

  public static void SetDstVerticalAdjustment(SGCoordTfHandle handle, HeightFitHandle heightFitHandle) {
    CoordTfLibJNI.SetDstVerticalAdjustment(SGCoordTfHandle.getCPtr(handle), handle, HeightFitHandle.getCPtr(heightFitHandle), heightFitHandle);
  }

  /**
   * The getter returns a GridHandle, but SetSrcGrid takes a file name string instead of a handle.
   */
  public static GridHandle GetSrcGrid(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetSrcGrid(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new GridHandle(cPtr, false);
  }

  public static void SetSrcGrid(SGCoordTfHandle handle, String sFileName) {
    CoordTfLibJNI.SetSrcGrid(SGCoordTfHandle.getCPtr(handle), handle, sFileName);
  }

  /**
   * The calculation method becomes its integer value, so null throws in Java before the native
   * call.
   */
  public static void SetSrcGridCalcMeth(SGCoordTfHandle handle, GridCalcMethod srcGridCalcMeth) {
    CoordTfLibJNI.SetSrcGridCalcMeth(SGCoordTfHandle.getCPtr(handle), handle, srcGridCalcMeth.swigValue());
  }

  public static GridHandle GetDstGrid(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetDstGrid(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new GridHandle(cPtr, false);
  }

  public static void SetDstGrid(SGCoordTfHandle handle, String sFileName) {
    CoordTfLibJNI.SetDstGrid(SGCoordTfHandle.getCPtr(handle), handle, sFileName);
  }

  /**
   * Although the parameter is named srcGridCalcMeth, it is forwarded to the native setter for the
   * target grid.
   */
  public static void SetDstGridCalcMeth(SGCoordTfHandle handle, GridCalcMethod srcGridCalcMeth) {
    CoordTfLibJNI.SetDstGridCalcMeth(SGCoordTfHandle.getCPtr(handle), handle, srcGridCalcMeth.swigValue());
  }

  public static FlatGridHandle GetSrcFlatGrid(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetSrcFlatGrid(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new FlatGridHandle(cPtr, false);
  }

  /**
   * The flat grid is set by file name; its getter returns a non-owning FlatGridHandle or null.
   */
  public static void SetSrcFlatGrid(SGCoordTfHandle handle, String sFileName) {
    CoordTfLibJNI.SetSrcFlatGrid(SGCoordTfHandle.getCPtr(handle), handle, sFileName);
  }

  public static FlatGridHandle GetDstFlatGrid(SGCoordTfHandle handle) {
    long cPtr = CoordTfLibJNI.GetDstFlatGrid(SGCoordTfHandle.getCPtr(handle), handle);
    return (cPtr == 0) ? null : new FlatGridHandle(cPtr, false);
  }

  public static void SetDstFlatGrid(SGCoordTfHandle handle, String sFileName) {
    CoordTfLibJNI.SetDstFlatGrid(SGCoordTfHandle.getCPtr(handle), handle, sFileName);
  }

  /**
   * Source and target projection heights are plain doubles that pass through with no Java-side
   * checks.
   */
  public static double GetSrcProjHeight(SGCoordTfHandle handle) {
    return CoordTfLibJNI.GetSrcProjHeight(SGCoordTfHandle.getCPtr(handle), handle);
  }

  public static void SetSrcProjHeight(SGCoordTfHandle handle, double dSrcProjHeight) {
    CoordTfLibJNI.SetSrcProjHeight(SGCoordTfHandle.getCPtr(handle), handle, dSrcProjHeight);
  }

  public static double GetDstProjHeight(SGCoordTfHandle handle) {
    return CoordTfLibJNI.GetDstProjHeight(SGCoordTfHandle.getCPtr(handle), handle);
  }

  public static void SetDstProjHeight(SGCoordTfHandle handle, double dDstProjHeight) {
    CoordTfLibJNI.SetDstProjHeight(SGCoordTfHandle.getCPtr(handle), handle, dDstProjHeight);
  }

  /**
   * Maps the native integer back through swigToEnum; the setters send swigValue(), so passing null
   * throws in Java.
   */
  public static EllpsExpansionM GetSrcEllpsExpansionM(SGCoordTfHandle handle) {
    return EllpsExpansionM.swigToEnum(CoordTfLibJNI.GetSrcEllpsExpansionM(SGCoordTfHandle.getCPtr(handle), handle));
  }

  public static void SetSrcEllpsExpansionM(SGCoordTfHandle handle, EllpsExpansionM e) {
    CoordTfLibJNI.SetSrcEllpsExpansionM(SGCoordTfHandle.getCPtr(handle), handle, e.swigValue());
  }

  public static EllpsExpansionM GetDstEllpsExpansionM(SGCoordTfHandle handle) {
    return EllpsExpansionM.swigToEnum(CoordTfLibJNI.GetDstEllpsExpansionM(SGCoordTfHandle.getCPtr(handle), handle));
  }

  public static void SetDstEllpsExpansionM(SGCoordTfHandle handle, EllpsExpansionM e) {
    CoordTfLibJNI.SetDstEllpsExpansionM(SGCoordTfHandle.getCPtr(handle), handle, e.swigValue());
  }

  /**
   * Per-side boolean flags, stored and read directly on the native transformation.
   */
  public static boolean GetSrcReverseSign(SGCoordTfHandle handle) {
    return CoordTfLibJNI.GetSrcReverseSign(SGCoordTfHandle.getCPtr(handle), handle);
  }

  public static void SetSrcReverseSign(SGCoordTfHandle handle, boolean value) {
    CoordTfLibJNI.SetSrcReverseSign(SGCoordTfHandle.getCPtr(handle), handle, value);
  }

  public static boolean GetDstReverseSign(SGCoordTfHandle handle) {
    return CoordTfLibJNI.GetDstReverseSign(SGCoordTfHandle.getCPtr(handle), handle);
  }

  public static void SetDstReverseSign(SGCoordTfHandle handle, boolean value) {
    CoordTfLibJNI.SetDstReverseSign(SGCoordTfHandle.getCPtr(handle), handle, value);
  }

  /**
   * Mode round-trips as an integer, mapped through swigToEnum and swigValue().
   */
  public static SGCoordTfMode GetTransformMode(SGCoordTfHandle handle) {
    return SGCoordTfMode.swigToEnum(CoordTfLibJNI.GetTransformMode(SGCoordTfHandle.getCPtr(handle), handle));
  }

  public static void SetTransformMode(SGCoordTfHandle handle, SGCoordTfMode TfMode) {
    CoordTfLibJNI.SetTransformMode(SGCoordTfHandle.getCPtr(handle), handle, TfMode.swigValue());
  }

  /**
   * Reports success as a boolean and takes nothing besides the handle.
   */
  public static boolean InitializeCS(SGCoordTfHandle handle) {
    return CoordTfLibJNI.InitializeCS(SGCoordTfHandle.getCPtr(handle), handle);
  }

  /**
   * The coordinate arrays are shared by reference, so values written on the native side are
   * visible to the caller afterwards. nCount and nStatus are plain ints forwarded without being
   * checked against the array lengths.
   */
  public static int SGTransform(SGCoordTfHandle handle, double[] dbX, double[] dbY, double[] dbZ, int nCount, int nStatus) {
    return CoordTfLibJNI.SGTransform(SGCoordTfHandle.getCPtr(handle), handle, dbX, dbY, dbZ, nCount, nStatus);
  }

  /**
   * Both coordinate-system type enums become integers in Java, so a null type throws before any
   * native work. The remaining arguments match SGTransform.
   */
  public static int SGTransformPlus(SGCoordTfHandle handle, boolean bSrcUseJsonDef, SGCoordSysType srcType, boolean bDstUseJsonDef, SGCoordSysType dstType, double[] dbX, double[] dbY, double[] dbZ, int nCount, int nStatus) {
    return CoordTfLibJNI.SGTransformPlus(SGCoordTfHandle.getCPtr(handle), handle, bSrcUseJsonDef, srcType.swigValue(), bDstUseJsonDef, dstType.swigValue(), dbX, dbY, dbZ, nCount, nStatus);
  }

  /**
   * Adds a WKT count for each side to the SGTransformPlus arguments; every int and array is
   * forwarded unchanged.
   */
  public static int SGTransformPlus2(SGCoordTfHandle handle, boolean bSrcUseJsonDef, SGCoordSysType srcType, int nSrcWKTCount, boolean bDstUseJsonDef, SGCoordSysType dstType, int nDstWKTCount, double[] dbX, double[] dbY, double[] dbZ, int nCount, int nStatus) {
    return CoordTfLibJNI.SGTransformPlus2(SGCoordTfHandle.getCPtr(handle), handle, bSrcUseJsonDef, srcType.swigValue(), nSrcWKTCount, bDstUseJsonDef, dstType.swigValue(), nDstWKTCount, dbX, dbY, dbZ, nCount, nStatus);
  }

  /**
   * Error text and error number are read separately from the transformation.
   */
  public static String GetSGTransformError(SGCoordTfHandle handle) {
    return CoordTfLibJNI.GetSGTransformError(SGCoordTfHandle.getCPtr(handle), handle);
  }

  public static int GetSGTransformErrorNO(SGCoordTfHandle handle) {
    return CoordTfLibJNI.GetSGTransformErrorNO(SGCoordTfHandle.getCPtr(handle), handle);
  }

  /**
   * Takes a bare error number and no handle, so it can describe a code obtained anywhere, such as
   * one from GetSGTransformErrorNO.
   */
  public static String GetTransformError(int nErrorNO) {
    return CoordTfLibJNI.GetTransformError(nErrorNO);
  }

  /**
   * Takes no handle: the grid point and origin arrive as scalars, while the three direction arrays
   * are shared by reference with nCount and nStatus.
   */
  public static int XYZ2NEU(double dbGridX, double dbGridY, double dbGridH, double dbOriginLat, double dbOriginLon, double[] dbNorth, double[] dbEast, double[] dbUp, int nCount, int nStatus) {
    return CoordTfLibJNI.XYZ2NEU(dbGridX, dbGridY, dbGridH, dbOriginLat, dbOriginLon, dbNorth, dbEast, dbUp, nCount, nStatus);
  }

  /**
   * Same argument list as XYZ2NEU, forwarded in the same order.
   */
  public static int NEU2XYZ(double dbGridX, double dbGridY, double dbGridH, double dbOriginLat, double dbOriginLon, double[] dbNorth, double[] dbEast, double[] dbUp, int nCount, int nStatus) {
    return CoordTfLibJNI.NEU2XYZ(dbGridX, dbGridY, dbGridH, dbOriginLat, dbOriginLon, dbNorth, dbEast, dbUp, nCount, nStatus);
  }

  /**
   * Only two grid scalars are passed, with no handle or ellipsoid supplied from Java. The three
   * output arrays cross by reference.
   */
  public static int XYZ2LBH(double dbGridX, double dbGridY, double[] dbLatitude, double[] dbLongitude, double[] dbAltitude, int nCount, int nStatus) {
    return CoordTfLibJNI.XYZ2LBH(dbGridX, dbGridY, dbLatitude, dbLongitude, dbAltitude, nCount, nStatus);
  }

  public static int LBH2XYZ(double dbLatitude, double dbLongitude, double[] dbGridX, double[] dbGridY, double[] dbGridH, int nCount, int nStatus) {
    return CoordTfLibJNI.LBH2XYZ(dbLatitude, dbLongitude, dbGridX, dbGridY, dbGridH, nCount, nStatus);
  }

  /**
   * Converts between two projections given as handles. The lon, lat and h arrays are shared by
   * reference, so native changes to them reach the caller.
   */
  public static int LBH2LBH(ProjHandle src, ProjHandle dst, double[] lon, double[] lat, double[] h, int nCount, int nStatus) {
    return CoordTfLibJNI.LBH2LBH(ProjHandle.getCPtr(src), src, ProjHandle.getCPtr(dst), dst, lon, lat, h, nCount, nStatus);
  }

  /**
   * One projection handle, with the two arrays shared by reference; xy2LB has the same shape.
   */
  public static int LB2xy(ProjHandle handle, double[] lon, double[] lat, int nCount, int nStatus) {
    return CoordTfLibJNI.LB2xy(ProjHandle.getCPtr(handle), handle, lon, lat, nCount, nStatus);
  }

  public static int xy2LB(ProjHandle handle, double[] x, double[] y, int nCount, int nStatus) {
    return CoordTfLibJNI.xy2LB(ProjHandle.getCPtr(handle), handle, x, y, nCount, nStatus);
  }

  /**
   * Source and target handles cross as pointer plus reference, and the three coordinate arrays are
   * shared with native code.
   */
  public static int ProjTransform(ProjHandle src, ProjHandle dst, double[] X, double[] Y, double[] Z, int nCount, int nStatus) {
    return CoordTfLibJNI.ProjTransform(ProjHandle.getCPtr(src), src, ProjHandle.getCPtr(dst), dst, X, Y, Z, nCount, nStatus);
  }

  /**
   * nArithmeticType is a plain int rather than an enum, so any value reaches native code; xy2xyP4
   * and xyh2xyhP3 do the same.
   */
  public static int XYZ2XYZP7(Param7Handle handle, int nArithmeticType, double[] X, double[] Y, double[] Z, int nCount, int nStatus) {
    return CoordTfLibJNI.XYZ2XYZP7(Param7Handle.getCPtr(handle), handle, nArithmeticType, X, Y, Z, nCount, nStatus);
  }

  public static int xy2xyP4(Param4Handle handle, int nArithmeticType, double[] X, double[] Y, int nCount, int nStatus) {
    return CoordTfLibJNI.xy2xyP4(Param4Handle.getCPtr(handle), handle, nArithmeticType, X, Y, nCount, nStatus);
  }

  public static int xyh2xyhP3(Param3Handle handle, int nArithmeticType, double[] X, double[] Y, double[] H, int nCount, int nStatus) {
    return CoordTfLibJNI.xyh2xyhP3(Param3Handle.getCPtr(handle), handle, nArithmeticType, X, Y, H, nCount, nStatus);
  }

  /**
   * dHeiOffset is shared by reference next to dLat and dLong; the counts and nFlg are forwarded
   * unchecked.
   */
  public static int ApplyHeightFit(HeightFitHandle handle, int nFlg, double[] dLat, double[] dLong, double[] dHeiOffset, int nPointCount, int SegCount) {
    return CoordTfLibJNI.ApplyHeightFit(HeightFitHandle.getCPtr(handle), handle, nFlg, dLat, dLong, dHeiOffset, nPointCount, SegCount);
  }

  /**
   * Same argument list as ApplyHeightFit but applied to a grid handle.
   */
  public static int ApplyGrid(GridHandle handle, int nFlg, double[] dLat, double[] dLong, double[] dHeiOffset, int nPointCount, int SegCount) {
    return CoordTfLibJNI.ApplyGrid(GridHandle.getCPtr(handle), handle, nFlg, dLat, dLong, dHeiOffset, nPointCount, SegCount);
  }

  /**
   * TransformParam wrapper, non-owning and null on a zero pointer; DeleteProj2 is its release
   * call.
   */
  public static TransformParam InitializeProj2() {
    long cPtr = CoordTfLibJNI.InitializeProj2();
    return (cPtr == 0) ? null : new TransformParam(cPtr, false);
  }

  public static void DeleteProj2(TransformParam transParam) {
    CoordTfLibJNI.DeleteProj2(TransformParam.getCPtr(transParam), transParam);
  }

  /**
   * Loads from a file path with a definition type int. Like LoadERFile, it is null on a zero
   * pointer and wraps the result non-owning.
   */
  public static TransformParam LoadSYSFile(String path, String prj, int defType) {
    long cPtr = CoordTfLibJNI.LoadSYSFile(path, prj, defType);
    return (cPtr == 0) ? null : new TransformParam(cPtr, false);
  }

  public static TransformParam LoadERFile(String path, String prj) {
    long cPtr = CoordTfLibJNI.LoadERFile(path, prj);
    return (cPtr == 0) ? null : new TransformParam(cPtr, false);
  }

  /**
   * Non-owning handle that is null on a zero pointer, used by SetKeyImp, DecryptImp, UnDecryptImp
   * and GetCRCImp.
   */
  public static CEncryptHadle CreateECT() {
    long cPtr = CoordTfLibJNI.CreateECT();
    return (cPtr == 0) ? null : new CEncryptHadle(cPtr, false);
  }

  public static void SetKeyImp(CEncryptHadle handle, String ky) {
    CoordTfLibJNI.SetKeyImp(CEncryptHadle.getCPtr(handle), handle, ky);
  }

  /**
   * The buffer goes as a string with an explicit size, and Java does not compare dwBuffSize with
   * the string's length.
   */
  public static String DecryptImp(CEncryptHadle handle, String pEncodeBuff, int dwBuffSize) {
    return CoordTfLibJNI.DecryptImp(CEncryptHadle.getCPtr(handle), handle, pEncodeBuff, dwBuffSize);
  }

  public static String UnDecryptImp(CEncryptHadle handle, String pEncodeBuff, int dwBuffSize) {
    return CoordTfLibJNI.UnDecryptImp(CEncryptHadle.getCPtr(handle), handle, pEncodeBuff, dwBuffSize);
  }

  /**
   * Returns the native result widened to a Java long, with the size passed separately from the
   * buffer.
   */
  public static long GetCRCImp(CEncryptHadle handle, String pBuff, int dwSize) {
    return CoordTfLibJNI.GetCRCImp(CEncryptHadle.getCPtr(handle), handle, pBuff, dwSize);
  }

  /**
   * Non-owning handle, null on a zero pointer, used by OpenERFileImp and the ReadDataImp calls.
   */
  public static CERFileHandle CreateER() {
    long cPtr = CoordTfLibJNI.CreateER();
    return (cPtr == 0) ? null : new CERFileHandle(cPtr, false);
  }

  /**
   * Opening reports success as a boolean, with the path and the ky string forwarded unchanged.
   */
  public static boolean OpenERFileImp(CERFileHandle handle, String pFilePathName, String ky) {
    return CoordTfLibJNI.OpenERFileImp(CERFileHandle.getCPtr(handle), handle, pFilePathName, ky);
  }

  public static boolean ReadDataImp1(CERFileHandle handle, String section, String ky, String returnedString) {
    return CoordTfLibJNI.ReadDataImp1(CERFileHandle.getCPtr(handle), handle, section, ky, returnedString);
  }

  /**
   * ReadDataImp2 through ReadDataImp5 each take a section and a key and return a boolean. The
   * value itself travels in the caller's array, which is shared by reference.
   */
  public static boolean ReadDataImp2(CERFileHandle handle, String section, String key, boolean[] returnedBool) {
    return CoordTfLibJNI.ReadDataImp2(CERFileHandle.getCPtr(handle), handle, section, key, returnedBool);
  }

  public static boolean ReadDataImp3(CERFileHandle handle, String section, String ky, int[] returnedInt32) {
    return CoordTfLibJNI.ReadDataImp3(CERFileHandle.getCPtr(handle), handle, section, ky, returnedInt32);
  }

  public static boolean ReadDataImp4(CERFileHandle handle, String section, String ky, int[] returnedInt16) {
    return CoordTfLibJNI.ReadDataImp4(CERFileHandle.getCPtr(handle), handle, section, ky, returnedInt16);
  }

  public static boolean ReadDataImp5(CERFileHandle handle, String section, String key, double[] returnedDouble) {
    return CoordTfLibJNI.ReadDataImp5(CERFileHandle.getCPtr(handle), handle, section, key, returnedDouble);
  }

}
