/*
 * Paints a repeating pattern, diagonal lines or a dot grid, into a new bitmap of the given size
 * and wraps it in a BitmapShader for filling drawn shapes. createShaderByType picks one of the two
 * from an integer type code. In both patterns the spacing is twice the stroke width plus space.
 */
package com.evberio.editclock.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class PatternShaders {

    public static BitmapShader createLineShader(int width, int height, int strokeWidth, int space, int backgroundColor, int lineColor) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas =  new Canvas(bitmap);
        canvas.drawColor(backgroundColor);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);


        // Working in a max_dim square means the diagonals reach every corner even when the bitmap
        // is not square.
        int max_dim = Math.max(width, height);
        // Distance between successive lines; for example stroke 4 and space 6 gives 14. It must be
        // positive, or neither loop advances.
        int line_step = strokeWidth * 2 + space;



        for (int i = 0; i < max_dim; i += line_step) {
            // Each line runs along x + y = max_dim + i, covering the lower-right half from the
            // main anti-diagonal outward.
            canvas.drawLine(max_dim, i, i, max_dim, paint);
        }


        for (int i = max_dim; i > 0; i -= line_step) {
            // Each line runs along x + y = i, covering the upper-left half; with the loop above,
            // every line is parallel, one step apart.
            canvas.drawLine(i, 0, 0, i, paint);
        }


        // CLAMP repeats the edge pixels past the bitmap instead of tiling the pattern.
        return new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    public static BitmapShader createShaderByType(int type, int width, int height, int strokeWidth, int space, int backgroundColor, int foregroundColor) {
        BitmapShader bs = null;

        // Type 1 gives lines and type 2 gives dots; any other value returns null.
        if( type == 1 ) {
            bs = createLineShader(width, height, strokeWidth, space, backgroundColor, foregroundColor);
        }
        else if( type == 2 ) {
            bs = createCircleShader(width, height, strokeWidth, space, backgroundColor, foregroundColor);
        }
        return bs;

    }

    public static BitmapShader createCircleShader(int width, int height, int strokeWidth, int space, int backgroundColor, int lineColor) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas =  new Canvas(bitmap);
        canvas.drawColor(backgroundColor);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);

        // Dots start at the centre and extend out to max_dim in each of the four loops below.
        int max_dim = width > height ? width : height;
        // Distance between dot centres, for example stroke 3 and space 4 gives 10; it must be
        // positive for the loops to end.
        int sep = strokeWidth * 2 + space;

        for(int cx=width/2; cx<=max_dim; cx+=sep) {
            for(int cy=height/2; cy<=max_dim; cy+=sep) {
                // The stroke width doubles as the dot radius.
                canvas.drawCircle(cx, cy, strokeWidth, paint);
            }
        }

        // The four loops cover the four quadrants around the centre, so the centre row and column
        // are each drawn more than once.
        for(int cx=width/2; cx>=0; cx-=sep) {
            for(int cy=height/2; cy<=max_dim; cy+=sep) {
                canvas.drawCircle(cx, cy, strokeWidth, paint);
            }
        }

        for(int cx=width/2; cx<=max_dim; cx+=sep) {
            for(int cy=height/2; cy>=0; cy-=sep) {
                canvas.drawCircle(cx, cy, strokeWidth, paint);
            }
        }

        for(int cx=width/2; cx>=0; cx-=sep) {
            for(int cy=height/2; cy>=0; cy-=sep) {
                canvas.drawCircle(cx, cy, strokeWidth, paint);
            }
        }


        // MIRROR tiling reflects the bitmap at each edge, repeating the dot grid past its bounds.
        return new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
    }
}
