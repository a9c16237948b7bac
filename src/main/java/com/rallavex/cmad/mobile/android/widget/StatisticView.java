/*
 * Draws live call statistics onto a canvas in one of two layouts. update stores a non-empty list
 * and requests a redraw; onDraw then picks onDrawPhone, which draws a boxed name/value block per
 * stream, or onDrawTablet, which draws one table row per stream with twelve columns sized as
 * fractions of the measured width. Both layouts draw nothing unless the list holds a
 * TotalStatistics entry and getSessionData returns an active session. One shared Paint is used for
 * all drawing: the threshold helpers recolor it before the loss and jitter cells, and the callers
 * set it back to white afterwards so the rest of the text stays white.
 */
package com.rallavex.cmad.mobile.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.AudioStatistics;
import com.rallavex.cmad.call.data.Statistics;
import com.rallavex.cmad.call.data.TotalStatistics;
import com.rallavex.cmad.call.data.VideoStatistics;
import com.rallavex.cmad.mobile.android.callstate.SessionData;
import com.rallavex.cmad.mobile.android.util.StringUtils;
import com.rallavex.cmad.mobile.base.R;

import java.util.List;
import java.util.logging.Logger;

public class StatisticView extends View {

    private static final Logger LOGGER = Logger
            .getLogger(StatisticView.class.getName());

    /**
     * Set only by update, so it stays null and nothing is drawn until a non-empty list arrives.
     */
    private List<Statistics> list;

    /**
     * Column widths as fractions of the measured width, in the same order as rowNames; the twelve
     * values add up to exactly 1.0, so the last column border lands on the right edge.
     */
    private float[] rowWidthRatio;
    /**
     * Column border x positions, one more entry than there are columns so the last entry is the
     * table's right edge; onDrawTablet refills this on every draw.
     */
    private float[] rowXStart;
    /**
     * Text start for each column, 5 px to the right of its border so the text does not touch the
     * vertical line.
     */
    private float[] rowTextXStart;

    /**
     * Shared by every draw call; color and stroke width are changed temporarily inside the draw
     * methods and must be restored after each cell or border.
     */
    private Paint paint;
    /**
     * Added to the text size to get the line unit colHeight; nothing in this class assigns it, so
     * it keeps Java's default of 0 and colHeight equals the text size.
     */
    private float spacing;

    private static int DEFAULT_TEXT_SIZE = 14;
    /**
     * ARGB value with alpha 0x88, so the gray background is partly transparent over whatever lies
     * behind the view.
     */
    private static int backgroundColor = 0x88666666;

    private String[] rowNames;

    /**
     * Packet loss percentages for video: a value above 3 turns the cell yellow and above 8 turns
     * it red, so 3 stays white and 4 is yellow.
     */
    private static final int VIDEO_THRESHOLD1 = 3;
    private static final int VIDEO_THRESHOLD2 = 8;
    /**
     * Audio tolerates more loss before coloring: above 15 is yellow, above 30 is red.
     */
    private static final int AUDIO_THRESHOLD1 = 15;
    private static final int AUDIO_THRESHOLD2 = 30;

    /**
     * Jitter limits shared by audio and video, e.g. 55 is yellow and 71 is red, while 40 stays
     * white.
     */
    private static final int JITTER_THRESHOLD1 = 40;
    private static final int JITTER_THRESHOLD2 = 70;

    /**
     * Kept for onDraw, which reads display metrics from it to choose the layout.
     */
    private Context mContext = null;

    /**
     * Set once in initRow; when true the phone layout is used regardless of orientation.
     */
    private boolean isPhone = false;

    /**
     * Every constructor runs initPaint before initRow, so the Paint and background exist before
     * the row data is built.
     */
    public StatisticView(Context context) {
        super(context);
        mContext = context;
        initPaint(null);
        initRow(context);
    }

    public StatisticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint(attrs);
        initRow(context);
    }

    public StatisticView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initPaint(attrs);
        initRow(context);
    }

    /**
     * Sets up white anti-aliased text sized from DEFAULT_TEXT_SIZE and applies the translucent
     * background to the view.
     */
    protected void initPaint(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtil.dip2px(getContext(), DEFAULT_TEXT_SIZE));
        setBackgroundColor(backgroundColor);
    }

    protected void initRow(Context context) {
    	// True only when the package name matches this exact string; any other package falls back
    	// to the orientation check in onDraw.
    	isPhone = (context.getPackageName().equals("com.rallavex.cmad.mobile.android.phone"));    	
        // Twelve labels in column order; both layouts index this array in step with rowWidthRatio
        // and the cell drawing order, so adding or moving a label means updating all three.
        rowNames = new String[] {
                context.getString(R.string.RPM_PARTICIPANT),
                context.getString(R.string.RPM_CHANNEL_NAME),
                context.getString(R.string.PROTOCOL),
                context.getString(R.string.RPM_FORMAT),
                context.getString(R.string.RPM_RATE),
                context.getString(R.string.RPM_RATE_USED),
                context.getString(R.string.RPM_FRAME_RATE),
                context.getString(R.string.RPM_PACKETS_LOST),
                context.getString(R.string.RPM_PACKET_LOSS),
                context.getString(R.string.RPM_JITTER),
                context.getString(R.string.RPM_ERROR_CONCEALMENT),
                context.getString(R.string.RPM_ENCRYPTED) };
        rowWidthRatio = new float[] { 0.14f, 0.1f, 0.1f, 0.07f, 0.04f, 0.07f,
                0.08f, 0.085f, 0.085f, 0.04f, 0.12f, 0.07f };
        // Sized length + 1 so that index i + 1 in the fill loop of onDrawTablet never goes past
        // the end.
        rowXStart = new float[rowWidthRatio.length + 1];
        rowTextXStart = new float[rowWidthRatio.length + 1];
    }

    public void update(List<Statistics> statistics) {
        // A null or empty list is ignored rather than cleared, so the view keeps showing the last
        // statistics it received.
        if (statistics == null || statistics.size() == 0) {
            return;
        }
        list = statistics;
        // postInvalidate schedules the redraw on the UI thread, so update may be called from a
        // background thread.
        postInvalidate();
    }

    /**
     * Replaces null or empty text with the localized no-data string; the audio rows call it with
     * null to fill columns that audio does not have.
     */
    private String getStatisticsString(String string) {
        return TextUtils.isEmpty(string) 
                ? getContext().getString(R.string.call_statistics_no_data) 
                        : string;
    }

    /**
     * Appends the percent sign only when there is a value; otherwise the no-data text is shown.
     */
    private String getPercentageString(String percentage) {
        return TextUtils.isEmpty(percentage)
                ? getStatisticsString(percentage)
                        : percentage + "%";
    }

    /**
     * Any text that is not a plain integer, including null, empty or "2.5", comes back as 0, which
     * the threshold helpers treat as white.
     */
    private int parsePercentageLost(String lostPercentage) {
        int result = 0;
        try {
            result = Integer.parseInt(lostPercentage);
        } catch (NumberFormatException nfe) {
            result = 0;
        }
        return result;
    }
    
    /**
     * Same fallback as parsePercentageLost: unparsable jitter becomes 0 and is drawn in white.
     */
    private int parseJitter(String jitter) {
        int result = 0;
        try {
            result = Integer.parseInt(jitter);
        } catch (NumberFormatException nfe) {
            result = 0;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    	
    	// Uses the phone layout for the phone package or whenever the screen is portrait (height
    	// greater than width); only a landscape screen outside the phone package gets the table.
    	if (isPhone || dm.heightPixels > dm.widthPixels) {    		
    		onDrawPhone(canvas);
    	} else {
    		onDrawTablet(canvas);
    	}
    }
    
    /**
     * Draws a header line with call type and receive rate, then a bordered table with one row per
     * video or audio stream; it stops early if the list is empty, holds no TotalStatistics, or no
     * session is active.
     */
    protected void onDrawTablet(Canvas canvas) {
        if (list == null || list.size() == 0) {
            return;
        }

        TotalStatistics totoal = null;

        for (Statistics statistics : list) {
            if (statistics instanceof TotalStatistics) {
                totoal = (TotalStatistics) statistics;
                break;
            }
        }

        if (totoal == null) {
            return;
        }

        SessionData sessionData = getSessionData();

        Context context = getContext();
        if (sessionData == null) {
            return;
        }
        float y = getPaddingTop();
        // One line unit; every vertical step below is a multiple of it.
        float colHeight = paint.getTextSize() + spacing;

        rowXStart[0] = getLeftPaddingOffset();
        rowTextXStart[0] = rowXStart[0] + 5;

        float totalWidth = getMeasuredWidth();

        // Fills the borders from the ratios; with a left offset of 0 and a width of 1000, the
        // borders fall at 0, 140, 240, 340, 410, 450, 520, 600, 685, 770, 810, 930 and 1000.
        for (int i = 0; i < rowWidthRatio.length; i++) {
            rowXStart[i + 1] = rowXStart[i] + rowWidthRatio[i] * totalWidth;
            rowTextXStart[i + 1] = rowXStart[i + 1] + 5;
        }

        // Leaves three line units above the call type and speed header.
        y += colHeight * 3;
        canvas.drawText(context.getString(R.string.CALLTYPE) + "  "
                + sessionData.getCallType().toString() + "                 "
                + context.getString(R.string.CALL_SPEED) + "  "
                + totoal.getRxCallRate(), rowTextXStart[0], y, paint);

        y += colHeight * 2;
        // vertical column lines start at the table's top border
        float tableTopY = y;
        // The table's top border and the header underline are drawn at 2.5 times the current
        // stroke width; the original width is kept in temp and restored afterwards so row
        // separators stay thin.
        float temp = paint.getStrokeWidth();
        paint.setStrokeWidth(temp * 2.5f);
        canvas.drawLine(rowXStart[0], y, rowXStart[rowWidthRatio.length], y,
                paint);

        // Header labels sit 1.5 units below the top border, with the underline half a unit below
        // them.
        y += colHeight * 1.5f;
        for (int i = 0; i < rowWidthRatio.length; i++) {
            canvas.drawText(rowNames[i], rowTextXStart[i], y, paint);
        }

        y += colHeight * 0.5f;
        canvas.drawLine(rowXStart[0], y, rowXStart[rowWidthRatio.length], y,
                paint);

        paint.setStrokeWidth(temp);

        // Only video and audio entries become rows; TotalStatistics and any other subtype are
        // skipped here.
        for (Statistics statistics : list) {
            if (!(statistics instanceof VideoStatistics)
                    && !(statistics instanceof AudioStatistics)) {
                continue;
            }

            // Advanced once per drawText, so each branch must draw exactly twelve cells to keep
            // values under the right headers.
            int rowColIndex = 0;

            y += colHeight * 1.25f;

            if (statistics instanceof VideoStatistics) {
                VideoStatistics videoStatistics = (VideoStatistics) statistics;
                canvas.drawText(
                        getStatisticsString(StringUtils
                                .abbreviate(
                                        videoStatistics.getPaticipantName(), 21)),
                        rowTextXStart[rowColIndex++], y, paint);

                canvas.drawText(videoStatistics.getChannelName(),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(
                        getStatisticsString(videoStatistics.getProtocol()),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(getStatisticsString(videoStatistics.getFormat()),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(
                        getStatisticsString(videoStatistics.getCallRate()),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(
                        getStatisticsString(videoStatistics.getRateUsed()),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(
                        getStatisticsString(videoStatistics.getFrameRate()),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(
                        getStatisticsString(videoStatistics.getPacketsLost()),
                        rowTextXStart[rowColIndex++], y, paint);
                // Recolors the paint from the loss percentage just before the loss cell is drawn;
                // the next line sets it back to white so only this cell is colored.
                adjustVideoThresholde(parsePercentageLost(videoStatistics.getLostPercentag()));
                canvas.drawText(getPercentageString(videoStatistics
                        .getLostPercentag()), rowTextXStart[rowColIndex++],
                        y, paint);
                paint.setColor(Color.WHITE);
                // Jitter gets the same color-then-reset treatment as the loss cell.
                adjustJitter(parseJitter(videoStatistics.getJitter()));
                canvas.drawText(
                        getStatisticsString(videoStatistics.getJitter()),
                        rowTextXStart[rowColIndex++], y, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        getStatisticsString(videoStatistics
                                .getErrorConcealment()),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(videoStatistics.getEncrypted(),
                        rowTextXStart[rowColIndex++], y, paint);
            }
                

            if (statistics instanceof AudioStatistics) {
                AudioStatistics audioStatistics = (AudioStatistics) statistics;
                canvas.drawText(
                        StringUtils
                                .abbreviate(
                                        getStatisticsString(audioStatistics
                                                .getPaticipantName()), 21),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(audioStatistics.getChannelName(),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(
                        getStatisticsString(audioStatistics.getProtocol()),
                        rowTextXStart[rowColIndex++], y, paint);
                // Audio has no format, so this column shows the no-data text to keep later cells
                // aligned.
                canvas.drawText(getStatisticsString(null),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(
                        getStatisticsString(audioStatistics.getCallRate()),
                        rowTextXStart[rowColIndex++], y, paint);
                // Rate used and frame rate columns are likewise filled with the no-data text for
                // audio.
                canvas.drawText(getStatisticsString(null),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(getStatisticsString(null),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(
                        getStatisticsString(audioStatistics.getPacketsLost()),
                        rowTextXStart[rowColIndex++], y, paint);
                // Audio loss is judged against the higher audio thresholds, not the video ones.
                adjustAudioThresholde(parsePercentageLost(audioStatistics.getLostPercentag()));
                canvas.drawText(getPercentageString(audioStatistics
                        .getLostPercentag()), rowTextXStart[rowColIndex++],
                        y, paint);
                paint.setColor(Color.WHITE);
                adjustJitter(parseJitter(audioStatistics.getJitter()));
                canvas.drawText(
                        getStatisticsString(audioStatistics.getJitter()),
                        rowTextXStart[rowColIndex++], y, paint);
                paint.setColor(Color.WHITE);
                // Error concealment column has no audio value and shows the no-data text.
                canvas.drawText(getStatisticsString(null),
                        rowTextXStart[rowColIndex++], y, paint);
                canvas.drawText(audioStatistics.getEncrypted(),
                        rowTextXStart[rowColIndex++], y, paint);
            }

            // Each row takes 1.5 units in total: 1.25 down to the text baseline and 0.25 down to
            // its separator line.
            y += colHeight * 0.25f;
            canvas.drawLine(rowXStart[0], y, rowXStart[rowWidthRatio.length],
                    y, paint);
        }

        // Draws all thirteen vertical borders from the top border down to the last separator, so
        // their length grows with the number of rows.
        for (int i = 0; i < rowXStart.length; i++) {
            canvas.drawLine(rowXStart[i], tableTopY, rowXStart[i],
                    y, paint);
        }
    }
   
    /**
     * Draws the header line, then for each non-total entry a boxed block with one label/value line
     * per statistic, labels at the left and values starting halfway across.
     */
    protected void onDrawPhone(Canvas canvas) {
        if (list == null || list.size() == 0) {
            return;
        }
        TotalStatistics totoal = null;
        for (Statistics statistics : list) {
            if (statistics instanceof TotalStatistics) {
                totoal = (TotalStatistics) statistics;
                break;
            }
        }
        if (totoal == null) {
            return;
        }
        
        SessionData sessionData = getSessionData();

        Context context = getContext();
        if (sessionData == null) {
            return;
        }
        float startX = getLeftPaddingOffset();
        float nameX = startX + 5f;
        // Values start at half the measured width plus 5 px, just right of the middle divider
        // drawn at the end of each block.
        float valueX = startX + getMeasuredWidth() * 0.5f + 5;
        // Right border is one pixel inside the measured width.
        float rightX = startX + getMeasuredWidth() - 1;
        float y = getPaddingTop();
        float colHeight = paint.getTextSize() + spacing;
        
        y += colHeight * 2;
        canvas.drawText(context.getString(R.string.CALLTYPE) + "  "
                + sessionData.getCallType().toString() + "                 "
                + context.getString(R.string.CALL_SPEED) + "  "
                + totoal.getRxCallRate(), nameX, y, paint);
        
        
        // Each stream gets its own block; drawingLineY1 marks its top border and is also where its
        // three vertical lines start.
        for (Statistics statistics : list) {
            if (statistics instanceof TotalStatistics) {
                continue;
            }
            
            float drawingLineY1 = y + colHeight;
            canvas.drawLine(startX, drawingLineY1, rightX, drawingLineY1, paint);
            y = drawingLineY1;
            
            int rowNameIndex = 0;
            // Video fills all twelve labels, each taking 1.25 units to the baseline and 0.25 to
            // its separator.
            if (statistics instanceof VideoStatistics) {                
                VideoStatistics videoStatistics = (VideoStatistics) statistics;
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(
                        getStatisticsString(videoStatistics.getPaticipantName()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                
                canvas.drawText(videoStatistics.getChannelName(),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(
                        getStatisticsString(videoStatistics.getProtocol()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(getStatisticsString(videoStatistics.getFormat()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(getStatisticsString(videoStatistics.getCallRate()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(getStatisticsString(videoStatistics.getRateUsed()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(getStatisticsString(videoStatistics.getFrameRate()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(getStatisticsString(videoStatistics.getPacketsLost()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                
                // The loss color is set after the label is drawn, so the label stays white and
                // only the value is colored.
                adjustVideoThresholde(parsePercentageLost(videoStatistics.getLostPercentag()));
                
                canvas.drawText(getPercentageString(videoStatistics
                        .getLostPercentag()), valueX, y, paint);
                
                paint.setColor(Color.WHITE);
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                
                // Jitter text goes through the same integer parse as loss, so a non-integer jitter
                // value draws in white.
                adjustJitter(parsePercentageLost(videoStatistics.getJitter()));
                canvas.drawText(
                        getStatisticsString(videoStatistics.getJitter()),
                        valueX, y, paint);
                paint.setColor(Color.WHITE);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(
                        getStatisticsString(videoStatistics
                                .getErrorConcealment()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(videoStatistics.getEncrypted(),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
            }
                

            // Audio reuses the video label indices but skips the entries it has no value for, so
            // each label still matches its value.
            if (statistics instanceof AudioStatistics) {
                AudioStatistics audioStatistics = (AudioStatistics) statistics;
                
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(
                        getStatisticsString(audioStatistics
                                .getPaticipantName()), valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                
                canvas.drawText(audioStatistics.getChannelName(),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(
                        getStatisticsString(audioStatistics.getProtocol()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                
                // audio has no format row
                rowNameIndex += 1;                
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(
                        getStatisticsString(audioStatistics.getCallRate()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                
                // audio has no rate-used or frame-rate rows
                rowNameIndex += 2;
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(
                        getStatisticsString(audioStatistics.getPacketsLost()),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);               
                
                // Audio loss uses the audio thresholds; the paint is set back to white right after
                // the value.
                adjustAudioThresholde(parsePercentageLost(audioStatistics.getLostPercentag()));
                
                canvas.drawText(getPercentageString(audioStatistics
                        .getLostPercentag()), valueX, y, paint);
                paint.setColor(Color.WHITE);
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                
                adjustJitter(parsePercentageLost(audioStatistics.getJitter()));
                canvas.drawText(
                        getStatisticsString(audioStatistics.getJitter()),
                        valueX, y, paint);
                paint.setColor(Color.WHITE);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
                
                // audio has no error-concealment row
                rowNameIndex += 1;
                y += colHeight * 1.25f;
                canvas.drawText(rowNames[rowNameIndex++], nameX, y, paint);
                canvas.drawText(audioStatistics.getEncrypted(),
                        valueX, y, paint);
                
                y += colHeight * 0.25f;
                canvas.drawLine(startX, y, rightX, y, paint);
            }
            
            // Left, middle and right vertical lines close the block from its top border to its
            // last separator.
            canvas.drawLine(startX, drawingLineY1, startX, y, paint);
            canvas.drawLine(startX + getMeasuredWidth() * 0.5f, drawingLineY1, 
            		startX + getMeasuredWidth() * 0.5f, y, paint);
            canvas.drawLine(rightX, drawingLineY1, rightX, y, paint);
        }
    }
    
    /**
     * Colors by jitter: above 70 red, above 40 yellow, otherwise white; the caller must reset to
     * white after drawing.
     */
    private void adjustJitter(int jitter) {
        if (jitter > JITTER_THRESHOLD2) {
            paint.setColor(Color.RED);
        } else if (jitter > JITTER_THRESHOLD1) {
            paint.setColor(Color.YELLOW);
        } else {
            paint.setColor(Color.WHITE);
        }
    }
    
    /**
     * Colors a video loss percentage: above 8 red, above 3 yellow, otherwise white.
     */
    private void adjustVideoThresholde(int percentage) {
        if (percentage > VIDEO_THRESHOLD2) {
            paint.setColor(Color.RED);
        } else if (percentage > VIDEO_THRESHOLD1) {
            paint.setColor(Color.YELLOW);
        } else {
            paint.setColor(Color.WHITE);
        }
    }

    /**
     * Colors an audio loss percentage: above 30 red, above 15 yellow, otherwise white.
     */
    private void adjustAudioThresholde(int percentage) {
        if (percentage > AUDIO_THRESHOLD2) {
            paint.setColor(Color.RED);
        } else if (percentage > AUDIO_THRESHOLD1) {
            paint.setColor(Color.YELLOW);
        } else {
            paint.setColor(Color.WHITE);
        }
    }

    /**
     * Asks the service from BeanFactory for the active session; a RemoteException is printed and
     * turns into null, which makes both draw methods return without drawing.
     */
    private SessionData getSessionData() {
        try {
            return BeanFactory.getRPService().getActiveSessionData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
