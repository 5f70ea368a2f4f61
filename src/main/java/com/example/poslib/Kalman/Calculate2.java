/*
 * Supplies static Jama helpers: an identity builder, a zero-matrix builder and the same
 * predict-update Kalman step as Calculate, which here returns the updated state and covariance but
 * not the innovation.
 */
package com.example.poslib.Kalman;

import Jama.Matrix;

public class Calculate2 {

    // 单位矩阵
    public static Matrix IMatrix(int n){
        int i;
        Matrix I = new Matrix(n ,n);
        for(i = 0;i < n;i ++){
            I.set(i,i,1.0);
        }
        return I;
    }

    // 线性增长卡尔曼滤波
    public static Matrix[] Kalman(double predDT,Matrix X_k_1,Matrix P_k_1,Matrix Phi,
                                  Matrix Q_k_1,Matrix H_k,Matrix R_k, Matrix Z_k,Matrix B){

        Matrix X_k = Phi.times(X_k_1);//做预估计
        Matrix P_k = (Phi.times(P_k_1).times(Phi.transpose())).plus(Q_k_1);//做预估
        // As in Calculate, the predicted covariance is scaled by 1/predDT before the gain is
        // formed, so predDT must be nonzero.
        P_k = P_k.times(1/predDT);

        Matrix K_k = ((P_k.times(H_k.transpose()))).times(((H_k.times(P_k)).times(H_k.transpose())).plus(R_k).inverse());
        Matrix dZ_k = Z_k.minus(H_k.times(X_k));
        X_k = X_k.plus(K_k.times(dZ_k));//Xk是更新后的X
        Matrix K_H = K_k.times(H_k);
        Matrix I = IMatrix(K_H.getColumnDimension());

        P_k = ((I.minus(K_H)).times(P_k).times(((I.minus(K_H)).transpose())).plus(K_k.times(R_k).times(K_k.transpose())));

        // Result order: updated state, then updated covariance.
        Matrix[] tResult = new Matrix[2];
        tResult[0] = X_k;
        tResult[1] = P_k;

         return tResult;
    }



    // 零矩阵
    public static Matrix OMatrix(int n,int m){
        int i,j;
        Matrix O = new Matrix(n ,m);
        for(i = 0;i < n;i ++){
            for(j = 0;j < m;j ++)
                O.set(i,j,0.0);
        }
        return O;
    }

}
