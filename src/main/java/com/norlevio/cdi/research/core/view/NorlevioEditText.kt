/*
 * A labelled text-input widget: the container inflates a label, a prefix/suffix edit field, an
 * error line and a password-visibility switch, and each constructor runs init to read XML
 * attributes into those children. The error flow runs through setError, which shows the message,
 * swaps the field background and plays a shake, and is undone either by the watcher added in
 * setValueField on the next edit or by setValue. Clickable and read-only state are linked:
 * setOnClickListener and disable switch the inner field between editable and read-only. The child
 * views are lateinit, so every public method relies on init having run.
 */
package com.norlevio.cdi.research.core.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.IBinder
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import androidx.core.widget.doAfterTextChanged

import com.tobiasschuerg.prefixsuffix.PrefixSuffixEditText
import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.utils.validators.common.IValidator

import java.util.regex.Pattern

class NorlevioEditText : LinearLayout {


    private lateinit var fieldLabel: TextView
    private lateinit var fieldValue: PrefixSuffixEditText
    private lateinit var mError: TextView
    private lateinit var passwordVisibilitySwitch: ImageView

    /**
     * Whether the password switch currently shows plain text; only read by the switch's click
     * handler, which exists only for plain password input types.
     */
    private var passwordVisible: Boolean = false

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attributeSet)
    }

    fun getText(): String {
        return fieldValue.text.toString()
    }

    fun setText(text: String) {
        setValue(text)
    }

    /**
     * The setter routes through the overridden setEnabled and swaps the divider for a transparent
     * background; setValue also reads this flag to decide whether to restore the divider.
     */
    var isEditable = true
        set(value) {
            field = value
            isEnabled = value
            if (value) {
                fieldValue.setBackgroundResource(R.drawable.divider_edit_text)
            } else {
                fieldValue.setBackgroundColor(Color.TRANSPARENT)
            }
            fieldValue.invalidate()
        }

    /**
     * Typeface that setEnabled(true) restores; it becomes bold in init only when inputBold is set,
     * which defaults to true.
     */
    private var valueBold: Typeface = Typeface.DEFAULT

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL

        inflate(context, R.layout.norlevio_edit_text, this)

        fieldLabel = findViewById(R.id.edit_text_label)
        fieldValue = findViewById(R.id.edit_text_value)
        passwordVisibilitySwitch = findViewById(R.id.password_visibility_switch)
        mError = findViewById(R.id.edit_text_error)
        // Adds the container's id to the inflated child id, so containers with different ids give
        // their inner fields different ids; a container without an id adds View.NO_ID, which is
        // -1.
        fieldValue.id = id + fieldValue.id

        var labelText: String?
        var labelStyleId: Int
        var valueStyleId: Int

        var inputType: Int
        var hintColor: ColorStateList?
        var gravity: Int
        var nextFocusForward: Int
        var imeOptions: Int
        var allCaps: Boolean
        var isFocusable: Boolean
        var isSaveEnabled: Boolean
        var inputBold: Boolean

        // With null attrs (the code-only constructor) nothing below runs, so no hint, label
        // styling or password switch setup happens and the error-clearing watcher is never added.
        attrs?.let {
            val ta = context.theme
                .obtainStyledAttributes(attrs, R.styleable.NorlevioEditText, 0, 0)
            // digits and text are read as raw attribute strings from the android namespace instead
            // of through the styled array.
            var digits: String? =
                attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "digits")
            var text: String? =
                attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text")

            try {

                //----------label-----------
                labelText = ta.getString(R.styleable.NorlevioEditText_labelText)
                // -1 marks "no style" and is checked in setLabelField and setValueField before
                // applying an appearance.
                labelStyleId = ta.getResourceId(R.styleable.NorlevioEditText_labelStyle, -1)

                //----------value-----------
                valueStyleId = ta.getResourceId(R.styleable.NorlevioEditText_inputStyle, -1)
                // null when unset, so the field keeps its theme's hint color
                hintColor =
                    ta.getColorStateList(R.styleable.NorlevioEditText_android_textColorHint)
                gravity = ta.getInt(R.styleable.NorlevioEditText_android_gravity, Gravity.LEFT)
                nextFocusForward =
                    ta.getResourceId(R.styleable.NorlevioEditText_android_nextFocusForward, -1)
                // -1 means imeOptions was not given, and the field's own default is then kept.
                imeOptions = ta.getInt(R.styleable.NorlevioEditText_android_imeOptions, -1)
                inputType =
                    ta.getInt(
                        R.styleable.NorlevioEditText_android_inputType,
                        InputType.TYPE_CLASS_TEXT
                    )
                allCaps =
                    ta.getBoolean(R.styleable.NorlevioEditText_android_textAllCaps, false)
                isFocusable =
                    ta.getBoolean(R.styleable.NorlevioEditText_android_focusable, true)

                isSaveEnabled =
                    ta.getBoolean(R.styleable.NorlevioEditText_android_saveEnabled, true)

                inputBold =
                    ta.getBoolean(R.styleable.NorlevioEditText_inputBold, true)

            } finally {
                // Recycled in finally so the TypedArray is returned even if one of the reads
                // throws.
                ta.recycle()

            }

            fieldValue.hint = getHint(attrs)

            // set value
            fieldValue.setText(text)
            fieldValue.isSaveEnabled = isSaveEnabled
            fieldValue.setHintTextColor(hintColor)
            fieldValue.isAllCaps = allCaps
            fieldValue.gravity = gravity
            mError.gravity = gravity
            if (inputBold) {
                valueBold = Typeface.DEFAULT_BOLD
                fieldValue.typeface = Typeface.DEFAULT_BOLD
            }
            setLabelField( labelStyle = labelStyleId, labelText = labelText)
            setValueField(valueStyleId, inputType, isFocusable)
            if (nextFocusForward != -1) fieldValue.nextFocusForwardId = nextFocusForward
            if (imeOptions != -1) fieldValue.imeOptions = imeOptions
            // Must follow setValueField: assigning inputType on a TextView installs its own key
            // listener, which would replace this digits listener if the order were reversed.
            if (!TextUtils.isEmpty(digits) ) {
                fieldValue.keyListener = DigitsKeyListener.getInstance(digits)
            }
        }

    }

    /**
     * A hint written as a string resource yields an id above 0 and is resolved; a literal hint
     * yields 0 and its raw text is returned; with no hint at all the result is null.
     */
    private fun getHint(attrs: AttributeSet): String? {
        val hintId: Int = attrs.getAttributeResourceValue(
            "http://schemas.android.com/apk/res/android",
            "hint",
            0
        )
        if (hintId > 0) {
            return resources.getString(hintId)
        } else {
            return attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint")
        }
    }

    /**
     * Used from init; an empty or null label hides the label view, and a style of -1 leaves its
     * appearance unchanged.
     */
    private fun setLabelField(labelStyle: Int?, labelText: String?) {
            if (TextUtils.isEmpty(labelText)) {
                fieldLabel.visibility = View.GONE
            } else {
                fieldLabel.visibility = View.VISIBLE
                fieldLabel.text = labelText
            }
            labelStyle?.let {
                if (it != -1) TextViewCompat.setTextAppearance(fieldLabel, it)
            }

    }

    /**
     * A null labelRes returns before anything changes; a resource that resolves to an empty string
     * hides the label, and the default style of -1 keeps the current appearance.
     */
    fun setLabelField(labelStyle: Int = -1, @StringRes labelRes: Int?) {
        val labelText: String = resources.getString(labelRes ?: return)
            if (TextUtils.isEmpty(labelText)) {
                fieldLabel.visibility = View.GONE
            } else {
                fieldLabel.visibility = View.VISIBLE
                fieldLabel.text = labelText
            }
            labelStyle.let {
                if (it != -1) TextViewCompat.setTextAppearance(fieldLabel, it)
            }

    }

    fun setInputType(inputType: Int) {
        fieldValue.inputType = inputType
    }

    fun setImeAction(imeAction: Int) {
        fieldValue.imeOptions = imeAction
    }


    /**
     * The text appearance is applied before inputType, and the switch decision below depends on
     * the inputType passed in, not on later changes through setInputType.
     */
    private fun setValueField(valueStyleId: Int, inputType: Int, isFocusable: Boolean) {

        if (valueStyleId != -1) {
            TextViewCompat.setTextAppearance(fieldValue, valueStyleId)
        }
        fieldValue.inputType = inputType
        fieldValue.isFocusable = isFocusable

        //---------error---------
        fieldValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Runs after any change, programmatic ones included, and hides a shown error while
            // restoring the normal divider.
            override fun afterTextChanged(editable: Editable) {
                if (mError.visibility == View.VISIBLE) {
                    mError.visibility = View.GONE
                    fieldValue.setBackgroundResource(R.drawable.divider_edit_text)
                }
            }
        })

        // Exact equality: TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (0x80) gives 0x81,
        // so any extra flag or a number password fails this check and hides the switch.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT) {
            passwordVisibilitySwitch.visibility = View.VISIBLE
            passwordVisibilitySwitch.setOnClickListener {
                if (passwordVisible) {
                    // Restores the inputType captured when the switch was set up, not whatever
                    // setInputType may have set since.
                    fieldValue.inputType = inputType
                    passwordVisible = false
                    passwordVisibilitySwitch.setImageResource(R.drawable.ic_password_hidden)
                } else {
                    fieldValue.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                    passwordVisible = true
                    passwordVisibilitySwitch.setImageResource(R.drawable.ic_password_visible)
                }
            }
        } else {
            passwordVisibilitySwitch.visibility = View.GONE
        }

    }

    /**
     * An empty message is ignored, so this cannot clear an error; one animation instance drives
     * both views.
     */
    fun setError(error: String) {
        if (TextUtils.isEmpty(error)) {
            return
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
        fieldValue.setBackgroundResource(R.drawable.divider_edit_text_error)
        mError.text = error
        mError.visibility = View.VISIBLE
        fieldValue.startAnimation(animation)
        mError.startAnimation(animation)
    }

    /**
     * Reflects only the error line's visibility, which any edit or setValue resets to GONE.
     */
    fun hasError(): Boolean {
        return mError.visibility == View.VISIBLE
    }

    fun requestEditTextFocus(): Boolean {
        return fieldValue.requestFocus()
    }

    /**
     * Focus changes are reported for the inner field, not for the container itself.
     */
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener) {
        fieldValue.onFocusChangeListener = l
    }

    fun addTextChangedListener(l: TextWatcher) {
        fieldValue.addTextChangedListener(l)
    }

    fun setOnEditorActionListener(l: TextView.OnEditorActionListener) {
        fieldValue.setOnEditorActionListener(l)
    }

    /**
     * Shared by both setText overloads; setText already fires the watcher, and the explicit hide
     * also covers cases where no watcher exists, while a non-editable field keeps its transparent
     * background.
     */
    private fun setValue(text: String?) {
        fieldValue.setText(text)
        mError.visibility = View.GONE

        if (isEditable) {
            fieldValue.setBackgroundResource(R.drawable.divider_edit_text)
        }
    }

    /**
     * Returns the inner field's token, so callers hiding the keyboard with this token target the
     * field.
     */
    override fun getWindowToken(): IBinder? {
        return fieldValue.windowToken
    }

    fun setText(resId: Int) {
        val string = resources.getString(resId)
        setValue(string)
    }

    fun requestFocusForField() {
        fieldValue.requestFocus()
    }

    fun setFilters(filters: Array<InputFilter>) {
        fieldValue.filters = filters
    }

    /**
     * Replaces every existing filter; a chunk holding any character that is not a letter, digit or
     * space is dropped whole, so pasting "ab-c" inserts nothing, while returning null keeps the
     * input unchanged.
     */
    fun setAllowedOnlyDigitsAndChars() {
        fieldValue.filters = arrayOf<InputFilter>(InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                val charToCheck = source[i]
                if (!Character.isLetterOrDigit(charToCheck) && !Character.isSpaceChar(charToCheck)) {
                    return@InputFilter ""
                }
            }
            null
        })
    }

    /**
     * When disabled the typeface is always DEFAULT; when enabled it goes back to valueBold.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        fieldLabel.isFocusable = enabled
        fieldValue.isFocusable = enabled

        isFocusable = enabled
        isClickable = enabled
        fieldValue.isClickable = enabled
        fieldValue.isEnabled = enabled

        val typeface = if (enabled) {
            valueBold
        } else {
            Typeface.DEFAULT
        }
        fieldValue.typeface = typeface
    }

    /**
     * Makes the widget read-only and unfocusable without calling setEnabled, so the text keeps its
     * enabled look.
     */
    fun disable() {
        fieldLabel.isFocusable = false
        fieldValue.isFocusable = false

        isFocusable = false
        setOnClickListener(null)
        isClickable = false
        fieldValue.setOnClickListener(null)
        // setOnClickListener(null) made the field editable again
        setReadOnly(fieldValue, true)
    }

    fun isValid(validator: IValidator): Boolean {
        return validator.isValid(this.getText())
    }

    fun setPrefix(prefix: String) {
        fieldValue.setPrefix(prefix)
    }

    fun setSuffix(suffix: String) {
        fieldValue.setSuffix(suffix)
    }

    companion object {

        /**
         * Pattern: leading zeros, then up to digitsBeforeZero digits, then an optional comma or
         * dot with up to digitsAfterZero digits. With (3, 2), "0012.34" matches because 0* takes
         * "00", but "1234" fails because only three digits may follow the zeros.
         */
        class DecimalDigitsInputFilter (digitsBeforeZero: Int, digitsAfterZero: Int) :InputFilter {

            private val PATTERN = "0*[0-9]{0,%1\$s}([\\,.][0-9]{0,%2\$s}|[\\,.]?)"
            private var pattern: Pattern? = null

            init{
                pattern = Pattern.compile(String.format(PATTERN, digitsBeforeZero, digitsAfterZero))
            }

            override fun filter (
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // When the field is empty and a lone separator is typed, "0." is inserted, so a
                // comma also becomes a dot.
                if (dest != null && dest.isEmpty() && (source == "." || source == ",")) {
                    return "0."
                }
                // The candidate text is the current text with source replacing dstart..dend. It
                // must match the whole pattern, or the edit is dropped by returning "".
                val builder = StringBuilder(dest.toString())
                builder.replace(dstart, dend, source.toString())
                val matcher = pattern?.matcher(builder.toString())
                return if (matcher != null && matcher.matches()) {
                    source
                } else {
                    ""
                }
            }
        }
    }

    /**
     * A non-null listener makes the field read-only and forwards its touches to the container's
     * onTouchEvent; returning false lets the field still handle the same event. A null listener
     * makes the field editable again.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

        if (l == null) {
            fieldLabel.isClickable = true

            setReadOnly(fieldValue, false)
            fieldValue.setOnTouchListener(null)
        } else {

            fieldLabel.isClickable = false

            setReadOnly(fieldValue, true)
            fieldValue.setOnTouchListener { _, me ->
                onTouchEvent(me)
                false
            }
        }
    }

    /**
     * Touches four flags together so the field neither takes focus nor shows a cursor or
     * long-press menu while read-only.
     */
    private fun setReadOnly(view: TextView, readonly: Boolean) {
        view.isFocusable = !readonly
        view.isFocusableInTouchMode = !readonly
        view.isLongClickable = !readonly
        view.isCursorVisible = !readonly
    }

    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()
    }

    /**
     * Each call adds another watcher, and every watcher receives the full text after each change.
     */
    fun addTextWatcher(action: (text: String) -> Unit) {
        fieldValue.doAfterTextChanged { action(it.toString()) }
    }

}
