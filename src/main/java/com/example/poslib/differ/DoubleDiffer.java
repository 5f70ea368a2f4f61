package com.example.poslib.differ;

import org.ejml.simple.SimpleMatrix;

/**
 * One double-difference observation between satellites prn1 and prn2: its value, its variance
 * sigma, the line-of-sight difference e and the signal flag.
 */
public class DoubleDiffer {
    private int prn1;
    private int prn2;
    private int flag;
    private double value;
    private double sigma;
    private SimpleMatrix e;

    public DoubleDiffer(int prn1, int prn2, int flag, double value, double sigma, SimpleMatrix e) {
        this.prn1 = prn1;
        this.prn2 = prn2;
        this.flag = flag;
        this.value = value;
        this.sigma = sigma;
        this.e = e;
    }

    public int getPrn1() {
        return prn1;
    }

    public int getPrn2() {
        return prn2;
    }

    public int getFlag() {
        return flag;
    }

    public double getValue() {
        return value;
    }

    public double getSigma() {
        return sigma;
    }

    public SimpleMatrix getE() {
        return e;
    }
}
