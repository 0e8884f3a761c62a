/*
 * Plays a GIF decoded by FrameDecoder and places each frame inside the view. setSource builds a
 * new decoder with this view as its FrameListener. Depending on decodeMode, onFrameEvent then
 * stores the decoder's image in currentFrame, starts a FrameLoader, or posts a message to handler.
 * onMeasure asks for the image size plus padding, and onLayout turns the scale type into destRect
 * through fitInside or centerImage. onDraw paints currentFrame into destRect, or at natural size
 * while gifWidth is still -1; callbacks and drawing share the decoder and currentFrame fields.
 */
package com.baidu.appx.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 用来播放gif的view
 */
public class GifView extends View implements FrameListener {
    
    /**
     * Null until setSource. While it is null, setDecodeMode still applies, onMeasure asks for 1x1
     * plus padding, and onLayout and onDraw do nothing.
     */
    FrameDecoder decoder = null;
    Bitmap currentFrame = null;
    
    boolean autoPlay = true;
    
    boolean decoding = false;
    /**
     * Stays -1 until a layout step runs with every size positive; onDraw reads -1 as "draw at
     * natural size from the padded origin".
     */
    private int gifWidth = -1, gifHeight = -1;
    private Rect destRect = new Rect();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
    private FrameLoader frameLoader = null;
    /**
     * Must be chosen before the first setSource, because setDecodeMode ignores changes once a
     * decoder exists.
     */
    private DecodeMode decodeMode = DecodeMode.SYNC_DECODER;
    Handler handler = new FrameHandler(this);
    
    public GifView(Context context) {
        super(context);
    }
    
    /**
     * Scales the image to the largest size with its aspect ratio that fits and centers it on the
     * other axis. View 200x100, image 400x100: ratio 4 > 2, so width 200, height 200/400*100 = 50,
     * vpadding (100-50)/2 = 25, rect (0,25,200,75). View 200x100, image 50x100: ratio 0.5, so
     * height 100, width 50, hpadding 75, rect (75,0,125,100). Any size of zero or less leaves
     * gifWidth, gifHeight and destRect unchanged.
     */
    private void fitInside(double viewWidth, double viewHeight, double imageWidth, double imageHeight) {
        if (viewWidth > 0 && viewHeight > 0 && imageWidth > 0 && imageHeight > 0) {
            if (imageWidth / imageHeight > viewWidth / viewHeight) {
                gifWidth = (int) viewWidth;
                gifHeight = (int) ((double) viewWidth / (double) imageWidth * (double) imageHeight);
                int vpadding = (int) viewHeight - gifHeight;
                vpadding /= 2;
                setDestRect(0, vpadding, gifWidth, gifHeight + vpadding);
            } else {
                gifWidth = (int) ((double) viewHeight / (double) imageHeight * (double) imageWidth);
                gifHeight = (int) viewHeight;
                int hpadding = (int) viewWidth - gifWidth;
                hpadding /= 2;
                setDestRect(hpadding, 0, gifWidth + hpadding, gifHeight);
            }
            
        }
        
    }
    
    private void setDestRect(int left, int top, int right, int bottom) {
        destRect.left = left;
        destRect.top = top;
        destRect.right = right;
        destRect.bottom = bottom;
    }
    
    /**
     * Posts an empty message to handler; if handler is null, nothing is posted.
     */
    private void sendRedraw() {
        if (handler != null)
        {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }
    
    /**
     * Keeps the image at its own size and centers it. An image larger than the view gives negative
     * padding: a view 100 wide and an image 140 wide give hpadding -20 and a rect from -20 to 120,
     * so the edges fall outside the view.
     */
    private void centerImage(double viewWidth, double viewHeight, double imageWidth, double imageHeight) {
        if (viewWidth > 0 && viewHeight > 0 && imageWidth > 0 && imageHeight > 0) {
            gifWidth = (int) imageWidth;
            gifHeight = (int) imageHeight;
            int hpadding = (int) viewWidth - gifWidth;
            hpadding /= 2;
            int vpadding = (int) viewHeight - gifHeight;
            vpadding /= 2;
            setDestRect(hpadding, vpadding, gifWidth + hpadding, gifHeight + vpadding);
        }
    }
    
    /**
     * Releases any previous decoder before replacing it, so only one decoder is held at a time;
     * the new one starts at once.
     */
    private void startDecoding(InputStream in) {
        if (decoder != null)
        {
            decoder.release();
            decoder = null;
        }
        
        decoder = new FrameDecoder(in, this);
        decoder.start();
    }
    
    public void setScaleType(ImageView.ScaleType type) {
        this.scaleType = type;
    }
    
    public void setDecodeMode(DecodeMode mode) {
        if (decoder == null)
        {
            decodeMode = mode;
        }
    }
    
    public void setSource(InputStream in) {
        
        startDecoding(in);
    }
    
    @Override
    public void onFrameEvent(boolean isFrame, int finish) {
        if (isFrame)
        {
            if (decoder != null)
            {
                switch (decodeMode)
                {
                    // COVER: on 1, shows the decoder's current image. On -1, starts one
                    // FrameLoader if there are several frames, and otherwise just redraws.
                    case COVER:
                        if (finish == 1)
                        {
                            currentFrame = decoder.getImage();
                            
                            sendRedraw();
                        } else if (finish == -1)
                        {
                            if (decoder.getFrameCount() > 1) // multi frames
                            {
                                if (frameLoader == null)
                                {
                                    frameLoader = new FrameLoader(this);
                                    frameLoader.start();
                                }
                            } else
                            {
                                sendRedraw();
                            }
                        }
                        break;
                    // SYNC_DECODER: on 1, shows the current image; on -1, redraws; on any other
                    // value, starts a FrameLoader if none has been started yet.
                    case SYNC_DECODER:
                        if (finish == 1)
                        {
                            currentFrame = decoder.getImage();
                            sendRedraw();
                        } else if (finish == -1)
                        {
                            sendRedraw();
                        } else
                        {
                            if (frameLoader == null)
                            {
                                frameLoader = new FrameLoader(this);
                                frameLoader.start();
                            }
                            
                        }
                        
                        break;
                    
                    // WAIT_FINISH reacts only to -1. For a multi-frame image it starts a new
                    // FrameLoader without storing it in frameLoader.
                    case WAIT_FINISH:
                        if (finish == -1)
                        {
                            if (decoder.getFrameCount() > 1) // multi frames
                            {
                                new FrameLoader(this).start();
                            } else
                            {
                                sendRedraw();
                            }
                        }
                        
                        break;
                    default:
                        break;
                    
                }
                
            } else
            {
                Log.e("gif", "parse error");
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        super.onDraw(canvas);
        if (decoder != null)
        {
            // Takes the decoder's image on the first draw if no frame callback has set one yet.
            if (currentFrame == null)
            {
                currentFrame = decoder.getImage();
            }
            
            if (currentFrame != null)
            {
                // The saved count lets restoreToCount undo both the save and the padding translate
                // in one step.
                int sc = canvas.getSaveCount();
                canvas.save();
                
                canvas.translate(getPaddingLeft(), getPaddingTop());
                if (gifWidth == -1)
                {
                    canvas.drawBitmap(currentFrame, 0, 0, null);
                } else
                {
                    canvas.drawBitmap(currentFrame, null, destRect, null);
                }
                canvas.restoreToCount(sc);
            }
        }
        
    }
    
    /**
     * Recomputes destRect from the decoder's image size and the room inside the padding on every
     * layout. Scale types other than FIT_CENTER, CENTER and CENTER_INSIDE leave the rect unchanged.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (decoder != null)
        {
            // Room inside the padding; the image size comes from the decoder's width and height
            // fields.
            double viewWidth = right - left - getPaddingLeft() - getPaddingRight();
            double viewHeight = bottom - top - getPaddingTop() - getPaddingBottom();
            double imageWidth = decoder.width;
            double imageHeight = decoder.height;
            
            if (scaleType == ImageView.ScaleType.FIT_CENTER)
            {
                fitInside(viewWidth, viewHeight, imageWidth, imageHeight);
            } else if (scaleType == ImageView.ScaleType.CENTER)
            {
                centerImage(viewWidth, viewHeight, imageWidth, imageHeight);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE)
            {
                // Only an image strictly smaller on both axes stays at natural size. An image
                // equal or larger on either axis goes through fitInside.
                if (imageWidth < viewWidth && imageHeight < viewHeight)
                {
                    centerImage(viewWidth, viewHeight, imageWidth, imageHeight);
                } else
                {
                    fitInside(viewWidth, viewHeight, imageWidth, imageHeight);
                }
            }
            
        }
    }
    
    /**
     * Asks for the image size plus padding, or 1x1 plus padding before a source is set, raised to
     * at least the suggested minimum; resolveSize then fits it to the parent's spec. An image of
     * 120x80 with 10 px padding on every side asks for 140x100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();
        
        int pWidth;
        int pHeight;
        if (decoder == null)
        {
            pWidth = 1;
            pHeight = 1;
        } else
        {
            pWidth = decoder.width;
            pHeight = decoder.height;
        }
        pHeight += ptop + pbottom;
        pWidth += pleft + pright;
        pWidth = Math.max(pWidth, getSuggestedMinimumWidth());
        pHeight = Math.max(pHeight, this.getSuggestedMinimumHeight());
        int widthSize = resolveSize(pWidth, widthMeasureSpec);
        int heightSize = resolveSize(pHeight, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        
    }
    
}
