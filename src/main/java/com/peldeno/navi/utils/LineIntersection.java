/*
 * Builds a closed outline around a polyline at a given half-width. find turns each pair of
 * neighbouring points into a rectangle packed as eight doubles. buffer then joins neighbouring
 * rectangles at the intersection of their offset edges, capped by interceptPoint, and appends the
 * far side in reverse to close the ring. Points are plain {x, y} arrays, and nothing is kept
 * between calls.
 */
package com.peldeno.navi.utils;

import java.util.ArrayList;

public class LineIntersection {

    /**
     * Returns the point width away from (x1,y1) towards (x2,y2), or (x2,y2) itself when that is no
     * farther away; e.g. (0,0) to (10,0) with width 2 gives r = 0.2 and (2,0), while width 12
     * gives (10,0).
     */
    public static double[] interceptPoint(double x1, double y1, double x2, double y2, double width) {
        double length = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
        if(width>=length) return new double[] {x2,y2};

        double r = width/length;

        return new double[] {x1 + r *(x2-x1), y1 + r * (y2-y1)
        };
    }

    /**
     * Returns outline vertices in ring order: one offset side from start to end, then the other
     * side from end back to start. Fewer than two points give an empty list, because find yields
     * no rectangles; exactly two give the four rectangle corners.
     */
    public static ArrayList<double[]> buffer(ArrayList<double[]> planePoints, double width) {
        ArrayList<double[]> rectanglePoints = new ArrayList<>();

//get rectangle
        ArrayList<double[]> straights = find(planePoints, width);
        if(straights.size() ==1) {
            rectanglePoints.add(new double[]{straights.get(0)[0], straights.get(0)[1]});
            rectanglePoints.add(new double[]{straights.get(0)[2], straights.get(0)[3]});
            rectanglePoints.add(new double[]{straights.get(0)[4], straights.get(0)[5]});
            rectanglePoints.add(new double[]{straights.get(0)[6], straights.get(0)[7]});
            return rectanglePoints;
        } else {
            ArrayList<double[]> rightLine = new ArrayList<>();

            // Each pass handles the joint at planePoints[i+1]. x1,y1 is added only on the first
            // pass and x4,y4 only on the last, so each segment end appears once; e.g. three points
            // give start0, end0, corner, start1, end1 on each side.
            for (int i = 0; i < straights.size() - 1; i++) {
                //offset line on the first side of the segment
                double x1 = straights.get(i)[0];
                double y1 = straights.get(i)[1];
                double x2 = straights.get(i)[2];
                double y2 = straights.get(i)[3];
                //next line
                double x3 = straights.get(i + 1)[0];
                double y3 = straights.get(i + 1)[1];
                double x4 = straights.get(i + 1)[2];
                double y4 = straights.get(i + 1)[3];
                //find the intercept
                double[] intercept = intersection(x1, y1, x2, y2, x3, y3, x4, y4);
                // Exactly parallel neighbours give null and add no corner point for this joint;
                // capping the corner keeps nearly parallel ones from making long spikes.
                if (rectanglePoints.isEmpty())
                    rectanglePoints.add(new double[]{x1, y1});
                rectanglePoints.add(new double[]{x2, y2});
                if (intercept != null) {
                    //corner point: at most width away from the shared vertex towards the intercept
                    double[] overshoot = interceptPoint(planePoints.get(i + 1)[0], planePoints.get(i + 1)[1], intercept[0], intercept[1], width);
                    rectanglePoints.add(new double[]{overshoot[0], overshoot[1]});
                }
                rectanglePoints.add(new double[]{x3, y3});
                if (i == straights.size() - 2)
                    rectanglePoints.add(new double[]{x4, y4});

                //offset line on the opposite side (reversed direction)
                x1 = straights.get(i)[6];
                y1 = straights.get(i)[7];
                x2 = straights.get(i)[4];
                y2 = straights.get(i)[5];
                //next line
                x3 = straights.get(i + 1)[6];
                y3 = straights.get(i + 1)[7];
                x4 = straights.get(i + 1)[4];
                y4 = straights.get(i + 1)[5];
                //find the intercept
                intercept = intersection(x1, y1, x2, y2, x4, y4, x3, y3);
                if (rightLine.isEmpty())
                    rightLine.add(new double[]{x1, y1});
                rightLine.add(new double[]{x2, y2});
                if (intercept != null) {
                    double[] overshoot = interceptPoint(planePoints.get(i + 1)[0], planePoints.get(i + 1)[1], intercept[0], intercept[1], width);
                    rightLine.add(new double[]{overshoot[0], overshoot[1]});
                }
                rightLine.add(new double[]{x3, y3});
                if (i == straights.size() - 2)
                    rightLine.add(new double[]{x4, y4});
            }
            if (!rectanglePoints.isEmpty())
                for (int i = rightLine.size() - 1; i >= 0; i--) {
                    rectanglePoints.add(rightLine.get(i));
                }
        }
        return rectanglePoints;
    }

    /**
     * n points give n-1 rectangles; null, empty or single-point input gives an empty list.
     */
    public static ArrayList<double[]> find(ArrayList<double[]> planePoints, double width) {
        ArrayList<double[]> rectangles = new ArrayList<>();
        if(planePoints == null || planePoints.isEmpty()) return rectangles;
        for (int i=0; i< planePoints.size()-1; i++){ // for each pair
            double[] polygon = findPolygon(planePoints.get(i), planePoints.get(i + 1), width);
            rectangles.add(polygon);
        }
        return rectangles;
    }

    /**
     * Corners come as start+offset, end+offset, end-offset, start-offset, with the offset width to
     * the left of travel in a y-up frame. Equal points take the vertical branch, so getBuffer
     * never divides by a zero length here.
     */
    public static double[] findPolygon(double[] point1, double[] point2, double width) {
        double[] buffer = null;

        /**
         * If the line is vertical or horizontal use a simple look up.
         */
        if (point1[0] == point2[0]) {
            // vertical
            buffer = new double[8];
            // E.g. (0,0)-(0,10), width 2, gives (-2,0),(-2,10),(2,10),(2,0).
            double addWidth = (point2[1]-point1[1])>0?width:-width;
            buffer[0]=point1[0]-addWidth;
            buffer[1] = point1[1];
            buffer[2]=point1[0]-addWidth;
            buffer[3] = point2[1];
            buffer[4]=point1[0]+addWidth;
            buffer[5] = point2[1];
            buffer[6]=point1[0]+addWidth;
            buffer[7] = point1[1];
        } else if (point1[1] == point2[1]) {
            // horizontal
            buffer = new double[8];
            // E.g. (0,0)-(10,0), width 2, gives (0,2),(10,2),(10,-2),(0,-2).
            double addWidth = (point2[0]-point1[0])>0?-width:width;
            buffer[0]=point1[0];
            buffer[1] = point1[1]-addWidth;
            buffer[2]=point2[0];
            buffer[3] = point2[1]-addWidth;
            buffer[4]=point2[0];
            buffer[5] = point2[1]+addWidth;
            buffer[6]=point1[0];
            buffer[7] = point1[1]+addWidth;
        } else {
            buffer = getBuffer(point1[0], point1[1], point2[0], point2[1], width);
        }
        return buffer;
    }

    private static double distance(double x1, double y1, double x2, double y2) {
        final double x = x2 - x1;
        final double y = y2 - y1;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Turns the unit direction a quarter turn counter-clockwise and scales it by width; e.g.
     * (0,0)-(3,4), width 5, gives (-4,3).
     */
    private static double[] perpendicularVector(double x1, double y1, double x2, double y2, double width) {
        // Distance between the two points
        double length = distance(x1, y1, x2, y2);
        double nx = (y2 - y1) / length;
        double ny = (x1 - x2) / length;
        nx *= width;
        ny *= width;

        return new double[] { -nx, -ny } ;
    }

    /**
     * E.g. (0,0)-(3,4), width 5, gives (-4,3),(-1,7),(7,1),(4,-3).
     */
    public static double[] getBuffer(double x1, double y1, double x2, double y2, double width) {
        double[] buffer = new double[8];
        double[] offset = perpendicularVector(x1, y1, x2, y2, width);
        final double mx = offset[0];
        final double my = offset[1];

        buffer[0] = x1 + mx;
        buffer[1] = y1 + my;
        buffer[2] = x2 + mx;
        buffer[3] = y2 + my;
        buffer[4] = x2 - mx;
        buffer[5] = y2 - my;
        buffer[6] = x1 - mx;
        buffer[7] = y1 - my;

        return buffer;
    }

    public static double[] intersection(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        // Intersection of the lines through (x1,y1) - (x2,y2) and (x3,y3) - (x4,y4), null if parallel
        // returns: x and y coordinates of intersection
        double bx = x2 - x1;
        double by = y2 - y1;
        double dx = x4 - x3;
        double dy = y4 - y3;

        // Cross product of the two directions, which is zero when they are parallel or either pair
        // of points coincides.
        double b_dot_d_perp = bx * dy - by * dx;

        if (b_dot_d_perp == 0) {
            return null;
        }

        double cx = x4 - x1;
        double cy = y4 - y1;

        // t counts steps of (bx,by) and is not clamped, so the point may lie beyond either
        // segment; e.g. (0,0)-(1,0) and (2,-1)-(2,1) give a cross product of 2, t = 2 and (2,0).
        double t = (cx * dy - cy * dx) / b_dot_d_perp;

        return new double[] {
                x1 + t * bx,
                y1 + t * by
        };
    }

}
