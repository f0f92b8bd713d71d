/*
 * An in-game text field that the game places on screen for typing. showEditing converts the game
 * string with GameBridge and loads it into the field, then calls init to set the input type,
 * keyboard action and length limit. After 200 ms it focuses the field and opens the keyboard, and
 * it hooks listeners so that a keyboard action or the Back key calls endEditing. endEditing
 * converts the text back, hands it to Cocos2dxHelper, hides the keyboard and parks the field
 * off-screen. Most steps act on the shared Cocos2dxActivity.mMyEditText rather than on this, so
 * that field must refer to the instance being edited.
 */
package com.fenlaria.mgr;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.R;

public class MyEditText extends EditText
{
	/**
	 * Static, so it is shared by every instance; init applies it to the shared field for every
	 * input flag except password.
	 */
	public static boolean isSingleLine = true;
    private int mInputMode;
    private int mInputFlag;
    private int mReturnType;
   	private int mMaxLength;
    private boolean mIsMultiline;

   	/**
   	 * Accumulated InputType bits for the mode and the flag. They are kept between init calls
   	 * because neither switch resets them for unknown codes.
   	 */
   	private int mInputModeContraints;
   	private int mInputFlagConstraints;
   	
   	/**
   	 * Mode codes accepted by init; any other value leaves the mode bits from the previous call, or
   	 * 0 on the first call.
   	 */
   	private final int kEditBoxInputModeAny = 0;
   	private final int kEditBoxInputModeEmailAddr = 1;
   	private final int kEditBoxInputModeNumeric = 2;
   	private final int kEditBoxInputModePhoneNumber = 3;
   	private final int kEditBoxInputModeUrl = 4;
   	private final int kEditBoxInputModeDecimal = 5;
   	private final int kEditBoxInputModeSingleLine = 6;

   	//////////////////////////////////////////////////////////////////////////
   	//// the EditBox's input flags
   	//////////////////////////////////////////////////////////////////////////
   	private final int kEditBoxInputFlagPassword = 0;
   	private final int kEditBoxInputFlagSensitive = 1;
   	private final int kEditBoxInputFlagInitialCapsWord = 2;
   	private final int kEditBoxInputFlagInitialCapsSentence = 3;
   	private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

   	//////////////////////////////////////////////////////////////////////////
   	//// the EditBox return 
   	//////////////////////////////////////////////////////////////////////////
   	private final int kKeyboardReturnTypeDefault = 0;
   	private final int kKeyboardReturnTypeDone = 1;
   	private final int kKeyboardReturnTypeSend = 2;
   	private final int kKeyboardReturnTypeSearch = 3;
   	private final int kKeyboardReturnTypeGo = 4;
	
   	public MyEditText(Context context)
    {
        super(context);
    }

    protected void init(int inputMode, int inputFlag, int returnType, int maxLength)
    {
    	mInputMode = inputMode;
    	mInputFlag = inputFlag;
    	mReturnType = returnType;
		mMaxLength = maxLength;
		setBackgroundResource(R.drawable.bk_edit_text);
		
		int options = this.getImeOptions();
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from covering the game with a full-screen
		// editor. The options are read again so every return type below keeps this flag, without
		// the action of an earlier call.
		this.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | options);
		
		options = this.getImeOptions() & ~EditorInfo.IME_MASK_ACTION;
		
		switch (mInputMode) {
		case kEditBoxInputModeAny:
			this.mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			break;

		case kEditBoxInputModeEmailAddr:
			this.mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;

		case kEditBoxInputModeNumeric:
			this.mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;

		case kEditBoxInputModePhoneNumber:
			this.mInputModeContraints = InputType.TYPE_CLASS_PHONE;
			break;

		case kEditBoxInputModeUrl:
			this.mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
			break;

		case kEditBoxInputModeDecimal:
			this.mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;

		case kEditBoxInputModeSingleLine:
			this.mInputModeContraints = InputType.TYPE_CLASS_TEXT;
			break;

		default:
			break;
		}

		if (this.mIsMultiline)
		{
			this.mInputModeContraints |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}
		
		setInputType(this.mInputModeContraints | this.mInputFlagConstraints);
		
		// This switch has no default, so an unknown flag code keeps the flag bits of the previous
		// call.
		switch (this.mInputFlag)
		{
		case kEditBoxInputFlagPassword:
			mInputFlagConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;

		case kEditBoxInputFlagSensitive:
			this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
			break;

		case kEditBoxInputFlagInitialCapsWord:
			this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;

		case kEditBoxInputFlagInitialCapsSentence:
			this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;

		case kEditBoxInputFlagInitialCapsAllCharacters:
			this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			break;
		}

		// The final type is the OR of mode and flag bits. For example, Email with Sensitive gives
		// TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS | TYPE_TEXT_FLAG_NO_SUGGESTIONS.
		setInputType(this.mInputFlagConstraints | this.mInputModeContraints);
		
		// Only the action bits change here, since they were masked out of options. Default and
		// unknown codes both give IME_ACTION_NONE.
		switch (this.mReturnType)
        {
			case kKeyboardReturnTypeDefault:
				this.setImeOptions(options | EditorInfo.IME_ACTION_NONE);
				break;
	
			case kKeyboardReturnTypeDone:
				this.setImeOptions(options | EditorInfo.IME_ACTION_DONE);
				break;
	
			case kKeyboardReturnTypeSend:
				this.setImeOptions(options | EditorInfo.IME_ACTION_SEND);
				break;
	
			case kKeyboardReturnTypeSearch:
				this.setImeOptions(options | EditorInfo.IME_ACTION_SEARCH);
				break;
	
			case kKeyboardReturnTypeGo:
				this.setImeOptions(options | EditorInfo.IME_ACTION_GO);
				break;
	
			default:
				this.setImeOptions(options | EditorInfo.IME_ACTION_NONE);
				break;
        }

		// A maxLength of zero or less leaves the current filters in place, so a limit set by an
		// earlier call still applies.
		if (this.mMaxLength > 0)
        {
            setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.mMaxLength) });
        }
		
		if(this.mInputFlag != kEditBoxInputFlagPassword)
		{
			Cocos2dxActivity.mMyEditText.setSingleLine(isSingleLine);
		}
    }
    
    /**
     * Asks for the soft keyboard with no flags; showEditing calls it only after requesting focus
     * on the field.
     */
    public void openKeyboard()
    {
        InputMethodManager imm=(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }
    
    /**
     * Hides the keyboard through this view's window token, then hides the system buttons through
     * Cocos2dxActivity.
     */
    private void closeKeyboard()
    {
    	InputMethodManager imm=(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        Cocos2dxActivity.hideVirtualButton();
    }
    
    /**
     * Places the field by margins inside a FrameLayout, with coordinates truncated to int, e.g.
     * 12.9 becomes 12. If no params exist yet, it creates WRAP_CONTENT ones, whose size is
     * overwritten at once. Top-left gravity starts the text at the box's corner.
     */
    public void resetPosition(float _x, float _y, float _w, float _h)
    {
    	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)getLayoutParams();
    	if(null == lp)lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    	
    	lp.leftMargin = (int)_x;
    	lp.topMargin  = (int)_y;
    	lp.width = (int)_w; lp.height = (int)_h;
    	this.setLayoutParams(lp);
    	this.setGravity(Gravity.TOP | Gravity.LEFT);
    }

    /**
     * After 500 ms it adds one pixel to the shared field's bottom margin and sets the params
     * again, which makes the view lay out anew. Nothing in this class resets that margin. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    public  void refreshShowing()
    {
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {@Override public void run() 
    	{
    		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)Cocos2dxActivity.mMyEditText.getLayoutParams();
       	    if(null == lp)lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
       	    ++lp.bottomMargin;
       	    Cocos2dxActivity.mMyEditText.setLayoutParams(lp);
        }}, 500);
    }
    
    /**
     * Moves the field 10000 px off-screen at 640x80 instead of removing it, and clears its text
     * and hint so the next showEditing starts empty.
     */
    public void resetToZero()
    {
    	resetPosition(-10000.0f, -10000.0f, 640.0f, 80.0f);
    	Cocos2dxActivity.mMyEditText.setText("");
    	Cocos2dxActivity.mMyEditText.setHint("");
    	this.setTextColor(Color.WHITE);
    }
    
    /**
     * setText runs before init, so the text is loaded before the new length filter is set.
     */
    public void showEditing(String pMessage, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength)
    {
    	String str = GameBridge.exchangeStringToShow(pMessage);
    	setText(str);
    	init(pInputMode, pInputFlag, pReturnType, pMaxLength);
    	mIsEditing = true;
    	
    	// The 200 ms delay runs the focus and keyboard request after this call returns.
    	// setSelection to length() puts the cursor after the last character.
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {@Override public void run() 
    	{
        	Cocos2dxActivity.mMyEditText.requestFocus();
        	Cocos2dxActivity.mMyEditText.findFocus();
        	Cocos2dxActivity.mMyEditText.setSelection(Cocos2dxActivity.mMyEditText.length());
        	Cocos2dxActivity.mMyEditText.openKeyboard();
        }}, 200);
    	
    	Cocos2dxActivity.mMyEditText.refreshShowing();
    	// Returning false lets the EditText still handle the touch, for example to place the
    	// cursor; a press only schedules another layout refresh.
    	this.setOnTouchListener(new View.OnTouchListener() {@Override public boolean onTouch(View v, MotionEvent event)
        {
    		int nAction = event.getAction();
    		if(nAction == MotionEvent.ACTION_DOWN)
    		{
    			Cocos2dxActivity.mMyEditText.refreshShowing();
    		}
    		return false;
        }});
        
    	// A real IME action id, or an Enter key press reported as IME_NULL with an ACTION_DOWN
    	// event, ends editing and is consumed. Each showEditing call replaces the listeners set by
    	// the previous one.
    	this.setOnEditorActionListener(new TextView.OnEditorActionListener() {@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
        	boolean res = false;
        	if (actionId != EditorInfo.IME_NULL || (event != null && event.getAction() == KeyEvent.ACTION_DOWN))
            {
        		res = true;
            	Cocos2dxActivity.mMyEditText.endEditing();
            }
            return res;
        }});
 
        // While editing, both the down and up events of Back are consumed, but only the up event
        // ends editing, so one press ends it once.
        this.setOnKeyListener(new View.OnKeyListener() {@Override public boolean onKey(View v, int keyCode, KeyEvent event)
        {
        	boolean res = false;
        	if (Cocos2dxActivity.mMyEditText.isEditing() && keyCode == KeyEvent.KEYCODE_BACK)
            {
        		res = true;
        		if (event.getAction() == KeyEvent.ACTION_UP)
                {
        			 Cocos2dxActivity.mMyEditText.endEditing();
                }
            }
            return res;
        }});
    }
    
    public void endEditing()
    {
    	// 将要返回的字符串作一些处理
    	String result = GameBridge.exchangeStringToRead(Cocos2dxActivity.mMyEditText.getText().toString());
    	// The result is handed over before resetToZero clears the text, so this order must stay.
    	Cocos2dxHelper.setEditTextDialogResult(result);
    	Cocos2dxActivity.mMyEditText.closeKeyboard();
    	Cocos2dxActivity.mMyEditText.resetToZero();
    	Cocos2dxActivity.mMyEditText.clearFocus();
    	mIsEditing = false;
    }
    
    public boolean isEditing()
    {
    	return mIsEditing;
    }
    
    /**
     * Set true by showEditing and false by endEditing; the Back-key listener reads it through the
     * shared field.
     */
    private boolean mIsEditing = false;
}
