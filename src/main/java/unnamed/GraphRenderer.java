/*
 * Base class for graph layers that holds the paint, the origin and the scale of each axis, and
 * draws the white background grid and the red axes with numbered ticks. Each axis has two scale
 * numbers: units between ticks (xStep, yStep) and pixels per unit, so ticks are pixelsPerXUnit *
 * xStep pixels apart. A subclass such as ExponentGraph sets the scale, calls drawGrid and then
 * drawAxes, and plots its own curve last. fitScaleX and setScale pick steps from a data range and
 * the shared ZoomState, and write the unit back through its setScale when a step would fall below
 * one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Locale;

abstract class GraphRenderer implements GraphLayer
{
	Paint mPaint;
	float pixelsPerXUnit = 40.0F;
	float pixelsPerYUnit = 40.0F;
	float xStep = 5.0F;
	float yStep = 5.0F;
	/**
	 * Initial origin in pixels, used until a subclass moves it.
	 */
	final Point origin = new Point(500, 800);
	private final float textSize = MathUtils.getScreenHeight() / 42;
	/**
	 * Recomputed by drawAxes from the current text size, and used to centre y-axis labels on their
	 * ticks.
	 */
	private float textHeight = 30.0F;
	private final ZoomState zoomState;
	
	
	GraphRenderer(Paint paint, ZoomState state)
	{
		// The paint is copied so that colour, stroke and text changes made while drawing do not
		// alter the caller's Paint.
		if(paint != null) this.mPaint = new Paint(paint);
		this.zoomState = state;
	}
	
	
	public void drawAxes(Canvas canvas)
	{
		this.mPaint.setTextSize(this.textSize);
		this.mPaint.setStrokeWidth(1.0F);
		this.mPaint.setColor(Color.RED);
		this.mPaint.setStyle(Paint.Style.FILL);
		// Measured after the text size is set and before the axis loops, which read it.
		this.textHeight = MathUtils.measureTextHeight(this.mPaint);
		drawXAxis(canvas, this.mPaint);
		drawYAxis(canvas, this.mPaint);
	}
	
	
	private void drawXAxis(Canvas canvas, Paint paint)
	{
		int x = this.origin.x;
		int y = this.origin.y;
		
		canvas.drawLine(0.0F, this.origin.y, canvas.getWidth(), this.origin.y, paint);
		int stepCount;
		
		// Each pass draws a tick, moves right one tick spacing, then labels the new position, and
		// the walk runs out to five canvas widths. With xStep 0.5, step 3 gives 1.5, printed
		// through %.1f; with xStep 1 it gives "3.0", which contains ".0" and prints as 3.
		for(stepCount = 1; x < canvas.getWidth() * 5; stepCount++)
		{
			canvas.drawLine(x, y - 13, x, y + 13, paint);
			x = (int)(x + this.pixelsPerXUnit * this.xStep);
			
			double position = stepCount * this.xStep;
			if((position + "").contains(".0")) canvas.drawText((int)position + "", x, y + 70, paint);
			else
				canvas.drawText(String.format(Locale.ENGLISH, "%.1f", position), x, y + 70, paint);
		}
		
		x = this.origin.x;
		stepCount = 1;
		// The same walk runs leftward until x passes the left edge, with each label prefixed by "-
		// ".
		while(x > 0)
		{
			canvas.drawLine(x, y - 13, x, y + 13, paint);
			x = (int)(x - this.pixelsPerXUnit * this.xStep);
			
			double position = stepCount * this.xStep;
			if((position + "").contains(".0")) canvas.drawText("- " + (int)position, x, y + 70, paint);
			else
				canvas.drawText("- " + String.format(Locale.ENGLISH, "%.1f", position), x, y + 70, paint);
			
			stepCount++;
		}
	}
	
	
	private void drawYAxis(Canvas canvas, Paint paint)
	{
		int x = this.origin.x;
		int y = this.origin.y;
		
		canvas.drawLine(this.origin.x, 0.0F, this.origin.x, canvas.getHeight() * 5, paint);
		int stepCount;
		
		// Screen y grows downward, so this loop covers the lower half and prefixes "- ". Labels
		// sit 35 pixels right of the axis and are shifted by half the text height to centre them
		// on the tick.
		for(stepCount = 1; y < canvas.getHeight(); stepCount++)
		{
			canvas.drawLine(x - 13, y, x + 13, y, paint);
			y = (int)(y + this.pixelsPerYUnit * this.yStep);
			
			double position = stepCount * this.yStep;
			if((position + "").contains(".0"))
				canvas.drawText("- " + (int)position, x + 35.0F, y + this.textHeight / 2.0F, paint);
			else
				canvas.drawText("- " + String.format(Locale.ENGLISH, "%.1f", position), x + 35.0F, y + this.textHeight / 2.0F, paint);
		}
		
		stepCount = 1;
		y = this.origin.y;
		// Upward walk for the upper half, stopping at the top edge.
		while(y > 0)
		{
			canvas.drawLine(x - 13, y, x + 13, y, paint);
			y = (int)(y - this.pixelsPerYUnit * this.yStep);
			
			double position = stepCount * this.yStep;
			if((position + "").contains(".0"))
				canvas.drawText((int)position + "", x + 35.0F, y + this.textHeight / 2.0F, paint);
			else
				canvas.drawText(String.format(Locale.ENGLISH, "%.1f", position), x + 35.0F, y + this.textHeight / 2.0F, paint);
			stepCount++;
		}
	}
	
	
	public void drawGrid(Canvas canvas, Paint paint)
	{
		// The canvas is filled white first so grid lines draw over a clean
		// background.
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1.0F);
		canvas.drawPaint(paint);
		// Light grey lines every 50 pixels; vertical lines are placed out to five canvas widths
		// and horizontal ones out to five heights.
		paint.setColor(Color.argb(250, 220, 220, 220));
		int margin = canvas.getWidth() * 5;
		for(int spacing = 0; spacing <= margin; spacing += 50)
			canvas.drawLine(spacing, 0.0F, spacing, canvas.getHeight(), paint);
		
		margin = canvas.getHeight() * 5;
		for(int spacing = 0; spacing <= margin; spacing += 50)
			canvas.drawLine(0.0F, spacing, canvas.getWidth(), spacing, paint);
	}
	
	
	public abstract void draw(Canvas canvas);
	
	
	public void fitScaleX(double minX, double maxX)
	{
		int screen = MathUtils.getScreenWidth();
		double absX = Math.abs(minX);
		// Only |minX| picks the step: limits of 0.2, 0.5, 1 and 2 keep that value, and up to 5
		// gives 4.
		if(absX <= 0.2D) this.xStep = 0.2F;
		else if(absX <= 0.5D) this.xStep = 0.5F;
		else if(absX <= 1.0D) this.xStep = 1.0F;
		else if(absX <= 2.0D) this.xStep = 2.0F;
		else if(absX <= 5.0D) this.xStep = 4.0F;
		else
		{
			// Larger ranges round to the nearest ten: minX -37 gives 4, unit 40 and, at zoom 1,
			// xStep 40, while a rounded 0 becomes unit 10. A zoom large enough to truncate the
			// step to 0 holds it at 1 and passes the unit to the zoom state.
			int tens = Math.round((int)Math.round(absX) / 10.0F);
			int unit = (tens != 0 ? tens : 1) * 10;
			this.xStep = (int)(Math.abs(unit) / this.zoomState.getZoom());
			if(this.xStep < 1.0F)
			{
				this.xStep = 1.0F;
				this.zoomState.setScale(unit);
			}
		}
		// Three x steps fill half the screen width.
		this.pixelsPerXUnit = screen / 2.0F / (this.xStep * 3.0F);
		// widen the x step until maxX fits
		while(this.pixelsPerXUnit * maxX > 5.0F * pixelsPerXUnit * xStep)
		{
			// The loop condition reduces to maxX > 5 * xStep: with xStep 1 and maxX 8, the step
			// grows to 1.5 and then to 2.25, since 8 > 7.5 but 8 <= 11.25.
			this.xStep *= 1.5D;
			this.pixelsPerXUnit = screen / 2.0F / (this.xStep * 3.0F);
		}
		// Both axes share one scale, so a unit has the same length on x and y.
		this.yStep = this.xStep;
		this.pixelsPerYUnit = this.pixelsPerXUnit;
	}
	
	
	/**
	 * x scale comes from |xRange| and y scale from |yRange|, each fitting five steps in half the
	 * screen. This method does not move the origin.
	 */
	public void setScale(double xRange, double yRange)
	{
		float originX = MathUtils.getScreenWidth() / 2.0F;
		float originY = MathUtils.getScreenHeight() / 2.0F;
		double a = Math.abs(xRange);
		double b = Math.abs(yRange);
		if(a <= 0.2)
		{
			this.xStep = 0.2F;
		}
		else if(a <= 0.5)
		{
			this.xStep = 0.5F;
		}
		else if(a <= 1.0)
		{
			this.xStep = 1.0F;
		}
		else if(a <= 2.0)
		{
			this.xStep = 2.0F;
		}
		else if(a <= 5.0)
		{
			this.xStep = 4.0F;
		}
		else
		{
			int tens = Math.round((int)Math.round(a) / 10.0F);
			int unit = (tens != 0 ? tens : 1) * 10;
			// This uses the same rounding as fitScaleX, but divides by half the zoom, which
			// doubles the step: xRange 37 at zoom 1 gives unit 40 and xStep 80.
			this.xStep = (int)(Math.abs(unit) / (this.zoomState.getZoom() / 2.0F));
			if(this.xStep < 1.0F)
			{
				this.xStep = 1.0F;
				this.zoomState.setScale(unit);
			}
		}
		this.pixelsPerXUnit = originX / (this.xStep * 5.0F);
		
		// The y axis has no fractional steps: up to 1 gives step 1 and up to 5 gives step 4, each
		// with five steps in half the height. Larger ranges round like x but divide by the full
		// zoom.
		if(b <= 1.0)
		{
			this.yStep = 1.0F;
			this.pixelsPerYUnit = originY / (5.0F);
		}
		else if(b <= 5.0)
		{
			this.yStep = 4.0F;
			this.pixelsPerYUnit = originY / (this.yStep * 5.0F);
		}
		else
		{
			int tens = Math.round((int)Math.round(b) / 10.0F);
			int unit = (tens != 0 ? tens : 1) * 10;
			this.yStep = (int)(Math.abs(unit) / this.zoomState.getZoom());
			if(this.yStep < 1.0F)
			{
				this.yStep = 1.0F;
				this.zoomState.setScale(unit);
			}
			this.pixelsPerYUnit = originY / (this.yStep * 5.0F);
		}
	}
}
