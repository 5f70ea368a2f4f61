/*
 * Builds and runs a Kalman filter whose state has nine leading entries (three groups of three,
 * advanced by a constant-acceleration transition) followed by one entry per carrier double
 * difference. initLHR and initNk turn DoubleDiffer lists into observation, design and noise
 * matrices. setPhiMatrix, setQkMatrix, initPkMatrix and initXk_1 build the model, and Kalman runs
 * one predict-update step. The Reset methods cut matrices down to the rows picked by iNumOfSatMap,
 * where map values of n_Valid or more denote carrier entries. The find helpers signal no match
 * with 999 or 0.
 */
package com.example.poslib.Kalman;

import Jama.Matrix;

import com.example.poslib.differ.DoubleDiffer;

import java.util.ArrayList;

import org.ejml.simple.SimpleMatrix;

/**
 * Every method is static and works on its arguments and on new Jama matrices it allocates; initNk
 * also writes into its mI argument.
 */
public class Calculate {

    // 单位矩阵
    public static Matrix IMatrix(int n){
        int i;
        Matrix I = new Matrix(n ,n);
        for(i = 0;i < n;i ++){
            // Jama zero-fills a new Matrix, so only the diagonal needs setting.
            I.set(i,i,1.0);
        }
        return I;
    }

    // 线性增长卡尔曼滤波
    public static Matrix[] Kalman(double predDT,Matrix X_k_1,Matrix P_k_1,Matrix Phi,
                                  Matrix Q_k_1,Matrix H_k,Matrix R_k, Matrix Z_k,Matrix B){

        Matrix X_k = Phi.times(X_k_1);//做预估计
        Matrix P_k = (Phi.times(P_k_1).times(Phi.transpose())).plus(Q_k_1);//做预估
        // The predicted covariance is divided by predDT, so predDT 0.5 doubles every entry; predDT
        // must be nonzero or the covariance becomes infinite.
        P_k = P_k.times(1/predDT);

        // Gain K = P Hᵀ (H P Hᵀ + R)⁻¹; the bracketed matrix must be invertible for the inverse to
        // succeed.
        Matrix K_k = ((P_k.times(H_k.transpose()))).times(((H_k.times(P_k)).times(H_k.transpose())).plus(R_k).inverse());
        // The innovation is measured against the predicted state, before the update, and is
        // returned as the third result.
        Matrix dZ_k = Z_k.minus(H_k.times(X_k));
        X_k = X_k.plus(K_k.times(dZ_k));//Xk是更新后的X
        Matrix K_H = K_k.times(H_k);
        Matrix I = IMatrix(K_H.getColumnDimension());

        // Joseph form (I−KH)P(I−KH)ᵀ + K R Kᵀ keeps the covariance symmetric even when K is not
        // exactly optimal.
        P_k = ((I.minus(K_H)).times(P_k).times(((I.minus(K_H)).transpose())).plus(K_k.times(R_k).times(K_k.transpose())));

        // Result order: updated state, updated covariance, innovation.
        Matrix[] tResult = new Matrix[3];
        tResult[0] = X_k;
        tResult[1] = P_k;
        tResult[2] = dZ_k;

        return tResult;
    }

    // 零矩阵
    public static Matrix OMatrix(int n,int m){
        // The explicit zeroing repeats Jama's own zero fill, so the result equals new Matrix(n,
        // m).
        int i,j;
        Matrix O = new Matrix(n ,m);
        for(i = 0;i < n;i ++){
            for(j = 0;j < m;j ++)
                O.set(i,j,0.0);
        }
        return O;
    }

    // H矩阵变换
    public static Matrix ResetH(Matrix mPd,int nSatNum,int nPdSatNum,int[] iNumOfSatMap,int n_Valid){
        // Output rows follow iNumOfSatMap order; columns 0–8 copy the first nine columns of the
        // mapped mPd row, and columns 9 on hold the ambiguity block.
        Matrix mRes = new Matrix(nSatNum,nPdSatNum+9);
        // The first nLessNum rows get a zero ambiguity block and BW always lands on the last
        // nPdSatNum rows, whatever their map values.
        int nLessNum = nSatNum - nPdSatNum;
        Matrix BW0 = OMatrix(nLessNum, nPdSatNum);
        Matrix BW = IMatrix(nPdSatNum);
        int[] iNumOfNewPd = new int[nPdSatNum];
        int index = 0;
        // 记录新参考星的索引
        for(int i = 0;i < nSatNum;i ++)
            if(iNumOfSatMap[i] > n_Valid-1){
                iNumOfNewPd[index] = iNumOfSatMap[i];
                index ++;
            }

        // 对BW进行赋值，构建BW矩阵
        int nn = 0;
        for (int i = 0; i < nPdSatNum; i++) {
            int iMap = iNumOfNewPd[i];
            // Each nonzero entry in columns 9 on of a selected mPd row becomes the next diagonal
            // of BW, scanning rows in map order; unfilled diagonal slots stay 1, and more than
            // nPdSatNum nonzeros run past BW.
            for (int j = 9; j < mPd.getColumnDimension(); j++) {
                if (mPd.get(iNumOfNewPd[i], j) != 0) {
                    BW.set(nn, nn, mPd.get(iNumOfNewPd[i], j));
                    nn++;
                }
            }
        }

        for(int i = 0;i < nSatNum;i ++){
            int iMap = iNumOfSatMap[i];
            // Jama getMatrix and setMatrix bounds are inclusive, so 0..8 copies nine columns.
            mRes.setMatrix(i, i, 0, 8, mPd.getMatrix(iMap, iMap, 0, 8));
        }
        // With nLessNum 0 the row range 0..-1 is empty and this write does nothing.
        mRes.setMatrix(0,nLessNum-1,9,mRes.getColumnDimension()-1,BW0);
        mRes.setMatrix(nLessNum,nSatNum-1,9,mRes.getColumnDimension()-1,BW);
        return mRes;
    }

    // L矩阵变换
    public static Matrix ResetL(Matrix mPd,int nSatNum,int[] iNumOfSatMap){
        // Output row i is column 0 of mPd row iNumOfSatMap[i]; map {3,0} yields [mPd(3,0),
        // mPd(0,0)].
        Matrix mRes = new Matrix(nSatNum,1);
        for(int i = 0;i < nSatNum;i ++){
            mRes.set(i,0,mPd.get(iNumOfSatMap[i],0));
        }
        return mRes;
    }

    // P矩阵变换
    public static Matrix ResetP(Matrix mPd,int nSatNum,int nPdSatNum,int[] iNumOfSatMap,int n_Valid){
        // Keeps the nine leading rows and columns plus those at index iMap+9-n_Valid for map
        // values of n_Valid or more, in mPd's ascending order rather than map order.
        int nWSize = 9 + nPdSatNum;
        Matrix mRes = new Matrix(nWSize,nWSize);
        int[] iNumOfNewPd = new int[nPdSatNum];
        int index = 0;
        for(int i = 0;i < nSatNum;i ++) {
            int iMap = iNumOfSatMap[i];
            if (iMap > n_Valid - 1) {
                // Example: n_Valid 2 and map values 2 and 4 give indices 9 and 11, so a 12×12 mPd
                // shrinks to 11×11 and row and column 10 are dropped.
                iNumOfNewPd[index] = iMap + 9 - n_Valid;
                index ++;
            }
        }

        // iMm and iMn are the output row and column cursors; iMn restarts for each row.
        int iMm = 0, iMn = 0;
        for (int i = 0; i < mPd.getRowDimension(); i++) {
            iMn = 0;
            for (int j = 0; j < mPd.getColumnDimension(); j++) {
                // Leading rows are always kept; within a kept row, leading columns always are and
                // other columns only if listed.
                if(i < 9){
                    if(j < 9){
                        mRes.set(iMm,iMn,mPd.get(i,j));
                        iMn++;
                    }
                    else if(findxinX(j,iNumOfNewPd) == 1){
                        mRes.set(iMm,iMn,mPd.get(i,j));
                        iMn ++;
                    }
                }
                else {
                    if(findxinX(i,iNumOfNewPd) == 1) {
                        if(j < 9){
                            mRes.set(iMm,iMn,mPd.get(i,j));
                            iMn++;
                        }
                        else if(findxinX(j,iNumOfNewPd) == 1) {
                            mRes.set(iMm,iMn,mPd.get(i,j));
                            iMn++;
                        }
                    }
                    else {
                        // 该行不保留，抵消行末的自增
                        iMm--;
                        break;
                    }
                }
            }
            iMm ++;
        }
        return mRes;

    }

    // PRN矩阵变换
    public static Matrix ResetPRN(Matrix PRN_k,int nSatNum,int nPdSatNum,int[] iNumOfSatMap,int n_Valid){
        // For each map value v of n_Valid or more, the five columns of PRN_k row v-n_Valid become
        // the next output row; map {0,3,2} with n_Valid 2 picks PRN_k rows 1 then 0.
        int nCol = 5;
        Matrix mRes = new Matrix(nPdSatNum,nCol);
        int index = 0;
        for(int i = 0;i < nSatNum;i ++){
            int iMap = iNumOfSatMap[i];
            if(iMap > n_Valid-1){
                mRes.setMatrix(index,index,0,nCol-1,PRN_k.getMatrix(iMap-n_Valid,iMap-n_Valid,0,nCol-1));
                index++;
            }
        }
        return mRes;
    }

    // R矩阵变换
    public static Matrix ResetR(Matrix R_k,int nSatNum,int[] iNumOfSatMap){
        // Only diagonal entries carry over, reordered by the map; any off-diagonal terms of R_k
        // come out as zero.
        Matrix mRes = new Matrix(nSatNum,nSatNum);
        for(int i = 0;i < nSatNum;i ++){
            int iMap = iNumOfSatMap[i];
            mRes.set(i,i,R_k.get(iMap,iMap));
        }
        return mRes;
    }

    // X矩阵变换
    public static Matrix ResetX(Matrix X_k,int nSatNum,int n_Valid,int nPdSatNum,int[] iNumOfSatMap){
        // The first nine states are copied unchanged; each map value v of n_Valid or more appends
        // state v+9-n_Valid in map order, so map {0,4,2} with n_Valid 2 appends states 11 then 9.
        Matrix mRes = new Matrix(nPdSatNum+9,1);
        mRes.setMatrix(0,8,0,0,X_k.getMatrix(0,8,0,0));
        int index = 9;
        for(int i = 0;i < nSatNum;i ++){
            int iMap = iNumOfSatMap[i];
            if(iMap > n_Valid-1){
                mRes.set(index,0,X_k.get(iMap+9-n_Valid,0));
                index ++;
            }
        }
        return mRes;
    }

    // 寻找双差链表中满足prn1和prn2的行
    public static int findRowinList(int prn1, int prn2, ArrayList<DoubleDiffer> L){
        // 999 means no match; the loop never stops early, so with duplicates the last matching
        // index wins.
        int i,index = 999;
        for(i = 0;i < L.size();i ++){
            if(prn1 == L.get(i).getPrn1()&&prn2 == L.get(i).getPrn2()){
                index = i;
            }
        }
        return index;
    }

    // 寻找双差矩阵中满足prn1和prn2的行
    public static int findRowinMatrix(int prn1, int prn2,int type, Matrix Z) {
        int i,index = 999;
        for (i = 0; i < Z.getRowDimension(); i++) {
            // Columns 0–2 hold prn1, prn2 and type as doubles, rounded before the integer
            // comparison; as above, the last match wins and 999 means none.
            if (prn1 == Math.round(Z.get(i, 0)) && prn2 == Math.round(Z.get(i, 1)) && type == Math.round(Z.get(i, 2))) {
                index = i;
            }
        }
        return index;
    }

    // 寻找整数数组中是否存在值为x的项，存在返回1，否则返回0
    public static int findxinX(int x,int[] X){
        int i;
        int flag = 0;
        // The whole array is scanned and any match sets 1; an empty array gives 0.
        for(i = 0;i < X.length;i ++){
            if(X[i] == x)
                flag = 1;
        }
        return flag;
    }

    private class invalid {
    }

    // 初始化观测向量Z、设计矩阵H和观测噪声矩阵R
    public static Matrix[] initLHR(ArrayList<DoubleDiffer> dobList_C, ArrayList<DoubleDiffer> dobList_L1,ArrayList<DoubleDiffer> dobList_L2,ArrayList<DoubleDiffer> dobList_L5,
                                   int nDouDiffSatC, int nDouDiffSatL1, int nDouDiffSatL2,int nDouDiffSatL5,
                                   int nSatnum, int nPdSatnum, double[] dUserPosition){
        int i,j;
        // Rows run code first, then L1, L2 and L5; the four counts must sum to no more than
        // nSatnum+nPdSatnum, and rows past the sum stay zero.
        Matrix mZ = new Matrix(nSatnum + nPdSatnum, 1);
        // Nine leading columns plus one ambiguity column per carrier entry, so the three carrier
        // counts together must not exceed nPdSatnum.
        Matrix mH = new Matrix(nSatnum + nPdSatnum, nPdSatnum + 9);
        Matrix mR = new Matrix(nSatnum + nPdSatnum, nSatnum + nPdSatnum);
        for(i = 0;i < nDouDiffSatC;i ++){
            // 初始化伪距双差
            SimpleMatrix e = dobList_C.get(i).getE();
            double ex,ey,ez;
            double zjx,zjy,zjz,res0;
            ex = e.get(0);
            ey = e.get(1);
            ez = e.get(2);
            mH.set(i,0,ex);
            mH.set(i,1,ey);
            mH.set(i,2,ez);
            // Columns 3–8 stay zero, so each row ties only to the first three states through the
            // unit vector e.
            mH.set(i,3,0.0);
            mH.set(i,4,0.0);
            mH.set(i,5,0.0);
            mH.set(i,6,0.0);
            mH.set(i,7,0.0);
            mH.set(i,8,0.0);
            // Sigma becomes the diagonal entry; no correlation between rows is set.
            mR.set(i,i,dobList_C.get(i).getSigma());
            zjx = dUserPosition[0];
            zjy = dUserPosition[1];
            zjz = dUserPosition[2];
            // Z adds e·dUserPosition to the observed value: e (0.6, 0.8, 0) and position (10, 20,
            // 30) give 6 + 16 = 22, so a value of 5 is stored as 27.
            res0 = zjx*ex+zjy*ey+zjz*ez;
            mZ.set(i, 0, (dobList_C.get(i).getValue()+res0));
        }
        // 初始化L1
        for(i = nDouDiffSatC;i < nDouDiffSatC+nDouDiffSatL1;i ++){
            j = i - nDouDiffSatC;
            SimpleMatrix e = dobList_L1.get(j).getE();
            double ex,ey,ez;
            double zjx,zjy,zjz,res0;
            ex = e.get(0);
            ey = e.get(1);
            ez = e.get(2);
            mH.set(i,0,ex);
            mH.set(i,1,ey);
            mH.set(i,2,ez);
            mH.set(i,3,0);
            mH.set(i,4,0);
            mH.set(i,5,0);
            mH.set(i,6,0);
            mH.set(i,7,0);
            mH.set(i,8,0);
            // Column i+9-nDouDiffSatC equals 9+j, so the j-th L1 entry gets ambiguity column 9+j
            // with the L1 coefficient.
            mH.set(i,i+9-nDouDiffSatC,0.19203948631027648);
            mR.set(i,i,dobList_L1.get(j).getSigma());
            zjx = dUserPosition[0];
            zjy = dUserPosition[1];
            zjz = dUserPosition[2];
            res0 = zjx*ex+zjy*ey+zjz*ez;
            mZ.set(i, 0, (dobList_L1.get(j).getValue()+res0));
        }
        // 初始化L2
        for(i = nDouDiffSatC+nDouDiffSatL1;i < nDouDiffSatC+nDouDiffSatL1+nDouDiffSatL2;i ++){
            j = i - nDouDiffSatC - nDouDiffSatL1;
            SimpleMatrix e = dobList_L2.get(j).getE();
            double ex,ey,ez;
            double zjx,zjy,zjz,res0;
            ex = e.get(0);
            ey = e.get(1);
            ez = e.get(2);
            mH.set(i,0,ex);
            mH.set(i,1,ey);
            mH.set(i,2,ez);
            mH.set(i,3,0);
            mH.set(i,4,0);
            mH.set(i,5,0);
            mH.set(i,6,0);
            mH.set(i,7,0);
            mH.set(i,8,0);
            // L2 ambiguity columns start right after the nDouDiffSatL1 L1 columns, at
            // 9+nDouDiffSatL1+j.
            mH.set(i,nDouDiffSatL1+9+j,0.19029367279836487);
            mR.set(i,i,dobList_L2.get(j).getSigma());
            zjx = dUserPosition[0];
            zjy = dUserPosition[1];
            zjz = dUserPosition[2];
            res0 = zjx*ex+zjy*ey+zjz*ez;
            mZ.set(i, 0, (dobList_L2.get(j).getValue()+res0));
        }
        // 初始化L5
        for(i = nDouDiffSatC+nDouDiffSatL1+nDouDiffSatL2;i < nDouDiffSatC+nDouDiffSatL1+nDouDiffSatL2+nDouDiffSatL5;i ++){
            j = i - nDouDiffSatC - nDouDiffSatL1 - nDouDiffSatL2;
            SimpleMatrix e = dobList_L5.get(j).getE();
            double ex,ey,ez;
            double zjx,zjy,zjz,res0;
            ex = e.get(0);
            ey = e.get(1);
            ez = e.get(2);
            mH.set(i,0,ex);
            mH.set(i,1,ey);
            mH.set(i,2,ez);
            mH.set(i,3,0);
            mH.set(i,4,0);
            mH.set(i,5,0);
            mH.set(i,6,0);
            mH.set(i,7,0);
            mH.set(i,8,0);
            // L5 columns follow both the L1 and L2 blocks; 4 L1 and 3 L2 entries put the first L5
            // column at 16.
            mH.set(i,nDouDiffSatL1+9+nDouDiffSatL2+j,0.25482804879085386);
            mR.set(i,i,dobList_L5.get(j).getSigma());
            zjx = dUserPosition[0];
            zjy = dUserPosition[1];
            zjz = dUserPosition[2];
            res0 = zjx*ex+zjy*ey+zjz*ez;
            mZ.set(i, 0, (dobList_L5.get(j).getValue()+res0));
        }
        // Result order: Z, H, R.
        Matrix[] tResult = new Matrix[3];
        tResult[0] = mZ;
        tResult[1] = mH;
        tResult[2] = mR;
        return tResult;
    }

    // 初始化模糊度观测向量、设计矩阵和噪声矩阵，并记录各双差的卫星号与类型
    public static Matrix[] initNk(ArrayList<DoubleDiffer> dobList_C, ArrayList<DoubleDiffer> dobList_L1, ArrayList<DoubleDiffer> dobList_L2,ArrayList<DoubleDiffer> dobList_L5,
                                  Matrix mWk, Matrix mI,Matrix H_K ,Matrix R_k){
        // Code entries get no rows here.
        int nL1 = dobList_L1.size();
        // Outputs are indexed by carrier entry, L1 first, then L2, then L5; nH_k is laid out
        // transposed to initLHR, with nine rows and one column per entry.
        int nL2 = dobList_L2.size();
        int nL5 = dobList_L5.size();
        int nLN = nL1 + nL2;
        int nLN_1 = nL5;
        Matrix nZ_k,nR_k,nH_k;
        // mMap pairs a current entry index (column 0) with its matching mWk row (column 1); -1
        // marks unused slots, only the first k0 rows are read, and more than 100 matches run past
        // its size.
        Matrix mMap = new Matrix(100,2);
        for(int i0 = 0;i0 < 100;i0 ++){
            mMap.set(i0,0,-1.0);
            mMap.set(i0,1,-1.0);
        }
        int k0 = 0;
        int prn1,prn2,flag;
        nZ_k = new Matrix(nLN + nLN_1,1);
        nH_k = new Matrix(9,nLN + nLN_1);
        nR_k = new Matrix(nLN + nLN_1,nLN + nLN_1);
        for(int i = 0;i < nL1;i ++){
            prn1 = dobList_L1.get(i).getPrn1();
            prn2 = dobList_L1.get(i).getPrn2();
            flag = dobList_L1.get(i).getFlag();
            double res;
            // mI receives prn1, prn2 and flag for every entry, so it needs at least nL1+nL2+nL5
            // rows and three columns.
            mI.set(i,0,prn1);
            mI.set(i,1,prn2);
            mI.set(i,2,flag);
            // A match in mWk columns 0–2 makes its column 3 the Z value and H_K column iFindLast
            // the nine H entries.
            int iFindLast = findRowinMatrix(prn1, prn2, flag, mWk);

            if (iFindLast == 999) {
                int iFind = findRowinList(prn1, prn2, dobList_C);
                if (iFind == 999) {
                    res = 0;
                } else
                    res = (dobList_L1.get(i).getValue() - dobList_C.get(iFind).getValue()) / 0.19203948631027648;
                nZ_k.set(i, 0, res);
                for (int j0 = 0; j0 < 9; j0++) {
                    nH_k.set(j0, i, 0.0);
                }
                for (int j0 = 0; j0 < nLN + nLN_1; j0++) {
                    nR_k.set(j0, i, 0.0);
                }
                // New entries get variance 100 and zero covariance; the final pass keeps both
                // because unmatched indices have no mMap row.
                nR_k.set(i, i, 100.0);
            } else {
                nZ_k.set(i, 0, mWk.get(iFindLast, 3));
                for (int j0 = 0; j0 < 9; j0++) {
                    nH_k.set(j0, i, H_K.get(j0, iFindLast));
                }
                mMap.set(k0, 0, i);
                mMap.set(k0, 1, iFindLast);
                k0++;
            }
        }
        // L2 entries take indices from nL1 on and repeat the L1 steps with the L2 coefficient.
        for(int i = nL1;i < nL1+nL2;i ++){
            int j = i - nL1;
            prn1 = dobList_L2.get(j).getPrn1();
            prn2 = dobList_L2.get(j).getPrn2();
            flag = dobList_L2.get(j).getFlag();
            double res;
            mI.set(i,0,prn1);
            mI.set(i,1,prn2);
            mI.set(i,2,flag);
            int iFindLast = findRowinMatrix(prn1,prn2,flag,mWk);

            if(iFindLast == 999){
                int iFind = findRowinList(prn1,prn2,dobList_C);
                if(iFind == 999){
                    res = 0;
                }
                else res = (dobList_L2.get(j).getValue()-dobList_C.get(iFind).getValue())/0.19029367279836487;
                nZ_k.set(i,0,res);
                for(int j0 = 0;j0 < 9;j0 ++){
                    nH_k.set(j0,i,0.0);
                }

                for(int j0 = 0;j0 < nLN+nLN_1;j0 ++){
                    nR_k.set(j0,i,0.0);
                }
                nR_k.set(i,i,100.0);
            }
            else {
                nZ_k.set(i,0,mWk.get(iFindLast,3));
                for(int j0 = 0;j0 < 9;j0 ++){
                    nH_k.set(j0,i,H_K.get(j0,iFindLast));
                }
                mMap.set(k0,0,i);
                mMap.set(k0,1,iFindLast);
                k0 ++;
            }
        }
        // L5 entries take indices from nL1+nL2 on, with their own coefficient.
        for(int i = nL1+nL2;i < nL1+nL2+nL5;i ++){
            int j = i - nL1 - nL2;
            prn1 = dobList_L5.get(j).getPrn1();
            prn2 = dobList_L5.get(j).getPrn2();
            flag = dobList_L5.get(j).getFlag();
            double res;
            mI.set(i,0,prn1);
            mI.set(i,1,prn2);
            mI.set(i,2,flag);
            int iFindLast = findRowinMatrix(prn1,prn2,flag,mWk);
            if(iFindLast == 999){
                // L5 entries are differenced against the code list, like L1 and L2.
                int iFind = findRowinList(prn1,prn2,dobList_C);
                if(iFind == 999){
                    res = 0;
                }
                else res = (dobList_L5.get(j).getValue()-dobList_C.get(iFind).getValue())/0.25482804879085386;
                nZ_k.set(i,0,res);
                for(int j0 = 0;j0 < 9;j0 ++){
                    nH_k.set(j0,i,0.0);
                }
                for(int j0 = 0;j0 < nLN+nLN_1;j0 ++){
                    nR_k.set(j0,i,0.0);
                }
                nR_k.set(i,i,100.0);
            }
            else {
                nZ_k.set(i,0,mWk.get(iFindLast,3));
                for(int j0 = 0;j0 < 9;j0 ++){
                    nH_k.set(j0,i,H_K.get(j0,iFindLast));
                }
                mMap.set(k0,0,i);
                mMap.set(k0,1,iFindLast);
                k0 ++;
            }
        }
        // Matched entries take R_k values: the diagonal from the mapped row, an off-diagonal from
        // R_k(mapped i, mapped j) only when both matched, else 0; entries 0 and 2 mapped to mWk
        // rows 5 and 1 give nR_k(0,2) = R_k(5,1).
        for(int i = 0;i < nLN + nLN_1;i ++){
            for(int j = 0;j < nLN+nLN_1;j++){
                if(i == j){
                    for(int k = 0;k < k0;k++){
                        if(mMap.get(k,0) == i){
                            int i0 = (int)mMap.get(k,1);
                            nR_k.set(i,j,R_k.get(i0,i0));
                        }
                    }
                }
                else{
                    int i0i = -1;
                    int i0j = -1;
                    for(int k = 0;k < k0;k++){
                        if(mMap.get(k,0) == i){
                            i0j = (int)mMap.get(k,1);
                            i0i = i;
                        }
                    }
                    int i1i = -1;
                    int i1j = -1;
                    for(int k = 0;k < k0;k++){
                        if(mMap.get(k,0) == j){
                            i1j = (int)mMap.get(k,1);
                            i1i = j;
                        }
                    }
                    if(i0i==-1||i1i==-1)
                        nR_k.set(i,j,0.0);
                    else {
                        nR_k.set(i,j,R_k.get(i0j,i1j));
                    }
                }
            }
        }

        // Result order: Z, H (nine rows by entries), R.
        Matrix[] tResult = new Matrix[3];
        tResult[0] = nZ_k;
        tResult[1] = nH_k;
        tResult[2] = nR_k;
        return tResult;
    }


    // 三阶卡尔曼滤波器
    // 初始化P_k_1
    public static Matrix initPkMatrix(int nSatnum , double Q1, double Q2, double Q3){
        int i;
        Matrix P_k_1 = new Matrix(nSatnum,nSatnum);
        // Diagonal only: entries 0–2 get Q1, 3–5 Q2, 6–8 Q3, everything past 8 stays 0; nSatnum
        // must be at least 9.
        for(i = 0;i < 3;i ++){
            P_k_1.set(i,i,Q1);
            P_k_1.set(i+3,i+3,Q2);
            P_k_1.set(i+6,i+6,Q3);
        }
        return P_k_1;
    }


    // 初始化 X_k_1
    public static Matrix initXk_1(int nPdSatnum,double[] r_k_1_real,double[] v_k_1_real,double[] a_k_1_real){
        int i;
        Matrix X_k_1 = new Matrix(nPdSatnum,1);
        // The three 3-element arrays fill states 0–2, 3–5 and 6–8; later states stay 0, and
        // nPdSatnum must be at least 9.
        for(i = 0;i < 3;i ++){
            X_k_1.set(i,0,r_k_1_real[i]);
            X_k_1.set(i+3,0,v_k_1_real[i]);
            X_k_1.set(i+6,0,a_k_1_real[i]);
        }
        return X_k_1;
    }


    // 状态转移矩阵
    public static Matrix setPhiMatrix(int nSatnum,int mSatnum,int nPdSatnum,double dDelt){
        int i;
        Matrix Phi_k_1 = new Matrix(nSatnum, mSatnum);
        // Only nPdSatnum 2 fills the matrix; any other value returns all zeros.
        switch (nPdSatnum){
            case 2:
                // Per axis i, with dDelt 1, row i reads 1, 1, 0.5 in columns i, i+3, i+6, row i+3
                // reads 1, 1 in i+3, i+6, and row i+6 keeps only 1.
                for(i = 0;i < 3;i++){
                    Phi_k_1.set(i,i,1);
                    Phi_k_1.set(i,i+3,dDelt);
                    Phi_k_1.set(i,i+6,0.5*dDelt*dDelt);
                    Phi_k_1.set(i+3,i+3,1);
                    Phi_k_1.set(i+3,i+6,dDelt);
                    Phi_k_1.set(i+6,i+6,1);
                }
                // States from 9 on carry over unchanged; this loop runs to nSatnum, so mSatnum
                // must be at least nSatnum.
                for(i = 9;i < nSatnum;i ++){
                    Phi_k_1.set(i,i,1);
                }
                break;
        }

        return Phi_k_1;
    }


    // 过程噪声矩阵
    public static Matrix setQkMatrix(int nSatnum,int mSatnum,int nPdSatnum,double dDelt,double Qk_1){
        int i;
        Matrix Q_k_1 = new Matrix(nSatnum, mSatnum);
        // As in setPhiMatrix, only nPdSatnum 2 fills the matrix.
        switch (nPdSatnum){
            case 2:
                for(i = 0;i < 3;i ++){
                    // Each axis gets a symmetric 3×3 block scaled by Qk_1; with dDelt 2 and Qk_1 1
                    // its rows are 0.8, 1, 0.667 then 1, 1.333, 1 then 0.667, 1, 1.
                    Q_k_1.set(i,i,Math.pow(dDelt,4)*Qk_1/20);
                    Q_k_1.set(i,i+3,Math.pow(dDelt,3)*Qk_1/8);
                    Q_k_1.set(i,i+6,Math.pow(dDelt,2)*Qk_1/6);
                    Q_k_1.set(i+3,i,Math.pow(dDelt,3)*Qk_1/8);
                    Q_k_1.set(i+3,i+3,Math.pow(dDelt,2)*Qk_1/3);
                    Q_k_1.set(i+3,i+6,Qk_1*dDelt/2);
                    Q_k_1.set(i+6,i,Math.pow(dDelt,2)*Qk_1/6);
                    Q_k_1.set(i+6,i+3,Qk_1*dDelt/2);
                    Q_k_1.set(i+6,i+6,Qk_1);
                }
                for(i = 9;i < nSatnum;i ++){
                    // Every state from 9 on gets fixed process noise 0.0001, independent of dDelt.
                    Q_k_1.set(i,i,0.0001);
                }
                break;
        }
        return Q_k_1;
    }

}
