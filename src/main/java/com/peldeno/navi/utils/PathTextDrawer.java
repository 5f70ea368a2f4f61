package com.peldeno.navi.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public class PathTextDrawer {
    private Path path;
    private Paint paint;

    public PathTextDrawer(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    /**
     * Repeats text from offset 10 with a gap of 100, drawing only copies whose end fits; e.g. path
     * length 500 and text width 50 give copies at 10, 160 and 310. An empty path draws nothing.
     */
    public void drawTextAlongPath(Canvas canvas, String text) {
        // Measure the length of the path
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();

        // Initialize arrays to store path position and tangent
        float[] pos = new float[2];
        float[] tan = new float[2];

        // Measure the width of the text
        float textWidth = paint.measureText(text);

        float gap = 100;
        float distanceBetweenTexts = gap +textWidth; // Space between each repeat

        float d = 10;
        for(;d + textWidth < pathLength; d+=distanceBetweenTexts)
        {
            // Get position and tangent at the start of the current text slot
            pathMeasure.getPosTan(d, pos, tan);

            // Calculate the angle of the tangent
            float angle = (float) Math.atan2(tan[1], tan[0]);

            // Save the current canvas state
            canvas.save();

            // Rotate the canvas to follow the tangent
            canvas.rotate((float) Math.toDegrees(angle), pos[0], pos[1]);

            // Draw text along the tangent
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Rotating about pos and then translating puts the origin at pos with x along the
            // tangent.
            canvas.translate(pos[0],pos[1]);

            // Stroke is drawn first so the fill over it leaves a white outline; the shared paint
            // ends in FILL with the last colour.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, 0, bounds.height(), paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#0A4D9E"));
            canvas.drawText(text, 0, bounds.height(), paint);
            // Restore the canvas to its original state
            canvas.restore();
        }
    }
}
