/*
 * Draws one month as a 6-by-7 grid of square cells whose side is a seventh of the view's width,
 * and maps a finger lift back to a cell. Subclasses store each day with setDayCell into weekRows,
 * which onDraw reads, skipping any row or cell still null. onSizeChanged must run before anything
 * shows, since cellSize stays 0 until then and both onDraw and onTouchEvent ignore a 0 size.
 * Subclasses supply the month paging, the clicked date and the listener that onSizeChanged reports
 * the cell size to.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One month page of the sign-in calendar: a grid of 6 week rows by 7 day cells. Subclasses fill
 * the cells with setDayCell; this view draws them and turns a tap into onCellClick(column, row).
 */
public abstract class CalendarBaseView extends View {

  /**
   * Chooses how a cell is drawn: CLICK_DAY gets an orange disc and TODAY a light gray one,
   * PAST_MONTH_DAY and NEXT_MONTH_DAY get gray text and no sign dot, the rest black text.
   */
  public enum DayType {
    PAST_MONTH_DAY, NEXT_MONTH_DAY, CLICK_DAY, TODAY, CURRENT_MONTH_DAY
  }

  public static class DayCell {
    public CalendarDay day;
    public DayType type;
    public SignState signState;

    public DayCell(CalendarDay day, DayType type, SignState signState) {
      this.day = day;
      this.type = type;
      this.signState = signState;
    }
  }

  public static class WeekRow {
    public int row;
    /**
     * Indexed by column 0 to 6; a slot stays null until setDayCell fills it.
     */
    public DayCell[] cells = new DayCell[7];

    public WeekRow(int row) {
      this.row = row;
    }
  }

  /**
   * Indexed by row 0 to 5; a row is created by the first setDayCell into it.
   */
  public WeekRow[] weekRows = new WeekRow[6];
  public boolean autoClickFirstDay;
  /**
   * Side of one square cell in pixels; 0 until the first size change.
   */
  public int cellSize;
  public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public CalendarBaseView(Context context) {
    super(context);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  public abstract void onCellClick(int column, int row);

  public abstract void previousMonth();

  public abstract void nextMonth();

  public abstract CalendarDay getClickDate();

  public abstract CalendarListener getOnCalenderListener();

  public abstract void setOnCalenderListener(CalendarListener listener);

  public boolean isAutoClickFirstDay() {
    return autoClickFirstDay;
  }

  public void setAutoClickFirstDay(boolean autoClickFirstDay) {
    this.autoClickFirstDay = autoClickFirstDay;
  }

  /**
   * row must be 0 to 5 and column 0 to 6, or the array index throws. A second call for the same
   * cell replaces the earlier one, and nothing here redraws the view.
   */
  public void setDayCell(int row, int column, CalendarDay day, DayType type, SignState signState) {
    if (weekRows[row] == null) weekRows[row] = new WeekRow(row);
    weekRows[row].cells[column] = new DayCell(day, type, signState);
  }

  /**
   * Paging right shows the next month, paging left the previous one.
   */
  public void onSlideRight() {
    nextMonth();
  }

  public void onSlideLeft() {
    previousMonth();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Integer division, so a width of 1080 gives 154-pixel cells with 2 pixels left over on the
    // right, and text about 51.3 pixels high.
    cellSize = w / 7;
    textPaint.setTextSize(cellSize / 3f);
    // The host multiplies this cell size by the row count it gets from the month view.
    CalendarListener listener = getOnCalenderListener();
    // Skipped while the width is under 7 pixels, since cellSize is then 0.
    if (listener != null && cellSize > 0) listener.onMonthChanged(cellSize);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (cellSize == 0) return;
    for (int row = 0; row < weekRows.length; row++) {
      if (weekRows[row] == null) continue;
      for (int column = 0; column < 7; column++) {
        DayCell cell = weekRows[row].cells[column];
        if (cell == null) continue;
        // Rows use cellSize as their height too, so six rows of 154-pixel cells need 924 pixels.
        float cx = column * cellSize + cellSize / 2f;
        float cy = row * cellSize + cellSize / 2f;
        if (cell.type == DayType.CLICK_DAY || cell.type == DayType.TODAY) {
          markPaint.setColor(cell.type == DayType.CLICK_DAY ? Color.rgb(255, 152, 0) : Color.LTGRAY);
          canvas.drawCircle(cx, cy, cellSize * 0.4f, markPaint);
        }
        boolean otherMonth = cell.type == DayType.PAST_MONTH_DAY || cell.type == DayType.NEXT_MONTH_DAY;
        textPaint.setColor(otherMonth ? Color.GRAY : Color.BLACK);
        // Shifting by half of descent plus ascent centres the digits on cy; ascent is negative, so
        // this moves the baseline down.
        canvas.drawText(String.valueOf(cell.day.day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // Sign gets a green dot and Buckle a red one below the number; other states get none.
        if (!otherMonth && (cell.signState == SignState.Sign || cell.signState == SignState.Buckle)) {
          markPaint.setColor(cell.signState == SignState.Sign ? Color.rgb(76, 175, 80) : Color.RED);
          canvas.drawCircle(cx, cy + cellSize * 0.32f, cellSize * 0.05f, markPaint);
        }
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP && cellSize > 0) {
      // Pixel position divided by cellSize picks the cell, e.g. a lift at (400, 170) with
      // 154-pixel cells is column 2, row 1.
      onCellClick((int) (event.getX() / cellSize), (int) (event.getY() / cellSize));
      performClick();
    }
    // Returning true consumes the down event, so the matching ACTION_UP is delivered here.
    return true;
  }
}
