/*
 * Shows a calculator dialog over the given activity, prefilled with the passed value, where keypad
 * presses edit a single EditText expression and the equals key evaluates it with exp4j. Digit keys
 * go through inputNumber and operator and dot keys go through inputSymbol. These share the
 * isNumber and lastSymbol flags, so an operator pressed right after another operator replaces it.
 * The constructor wires every listener and shows the dialog at once. Copy hands the current text
 * to the listener without closing, while close dismisses the dialog first and then notifies the
 * listener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import net.objecthunter.exp4j.ExpressionBuilder

/**
 * Extends BaseActivity but does all its work through the separate Dialog built from the activity
 * argument; constructing an instance is what displays the dialog.
 */
class DialogCalculator(activity: Activity, value: String, buttonClick: ButtonClickListener) :
    BaseActivity() {

    /**
     * onCopy receives the raw field text, which can be an unevaluated expression, a result such as
     * "2.0", or "Error".
     */
    interface ButtonClickListener {
        fun onClose()
        fun onCopy(value: String)
    }

    private val dialog : Dialog = Dialog(activity)
    /**
     * Holds both the expression being typed and, after equals, its result; apart from the two
     * flags below it is the only state the keys read.
     */
    private val numberEdt : EditText

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_calculator)
        // Width fills the screen and height wraps the layout; the window is asserted non-null
        // here.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        //get view
        numberEdt = dialog.findViewById(R.id.numberEdt)
        val copyRL : RelativeLayout = dialog.findViewById(R.id.copyRL)
        val closeRL : RelativeLayout = dialog.findViewById(R.id.closeRL)

        val pressPlusCv : CardView = dialog.findViewById(R.id.pressPlusCV)
        val pressMinusCv : CardView = dialog.findViewById(R.id.pressMinusCV)
        val pressMultiplyCv : CardView = dialog.findViewById(R.id.pressMultiplyCV)
        val pressDivideCv : CardView = dialog.findViewById(R.id.pressDivideCV)
        val pressResultCv : CardView = dialog.findViewById(R.id.pressResultCV)
        val pressDotCv : CardView = dialog.findViewById(R.id.pressDotCV)
        val pressACCv : CardView = dialog.findViewById(R.id.pressACCV)
        val pressRemoveCv : CardView = dialog.findViewById(R.id.pressRemoveCV)
        val pressNum0Cv : CardView = dialog.findViewById(R.id.pressNum0CV)
        val pressNum1Cv : CardView = dialog.findViewById(R.id.pressNum1CV)
        val pressNum2Cv : CardView = dialog.findViewById(R.id.pressNum2CV)
        val pressNum3Cv : CardView = dialog.findViewById(R.id.pressNum3CV)
        val pressNum4Cv : CardView = dialog.findViewById(R.id.pressNum4CV)
        val pressNum5Cv : CardView = dialog.findViewById(R.id.pressNum5CV)
        val pressNum6Cv : CardView = dialog.findViewById(R.id.pressNum6CV)
        val pressNum7Cv : CardView = dialog.findViewById(R.id.pressNum7CV)
        val pressNum8Cv : CardView = dialog.findViewById(R.id.pressNum8CV)
        val pressNum9Cv : CardView = dialog.findViewById(R.id.pressNum9CV)

        //set value Number
        numberEdt.setText(value)

        //clear all input
        pressACCv.setOnClickListener {
            pressAC()
        }
        //set value option remove number
        pressRemoveCv.setOnClickListener {
            pressRemove()
        }
        //set value Number
        pressNum0Cv.setOnClickListener {
            pressNum0()
        }
        //set value Number
        pressNum1Cv.setOnClickListener {
            pressNum1()
        }
        //set value Number
        pressNum2Cv.setOnClickListener {
            pressNum2()
        }
        //set value Number
        pressNum3Cv.setOnClickListener {
            pressNum3()
        }
        //set value Number
        pressNum4Cv.setOnClickListener {
            pressNum4()
        }
        //set value Number
        pressNum5Cv.setOnClickListener {
            pressNum5()
        }
        //set value Number
        pressNum6Cv.setOnClickListener {
            pressNum6()
        }
        //set value Number
        pressNum7Cv.setOnClickListener {
            pressNum7()
        }
        //set value Number
        pressNum8Cv.setOnClickListener {
            pressNum8()
        }
        //set value Number
        pressNum9Cv.setOnClickListener {
            pressNum9()
        }
        //set value Number
        pressNum9Cv.setOnClickListener {
            pressNum9()
        }
        //set value option Dot
        pressDotCv.setOnClickListener {
            pressDot()
        }
        //set value option result calculator
        pressResultCv.setOnClickListener { pressResult() }
        //set value option divide
        pressDivideCv.setOnClickListener {
            pressDivide()
        }
        //set value option Multiply
        pressMultiplyCv.setOnClickListener {
            pressMultiply()
        }
        //set value option minus
        pressMinusCv.setOnClickListener {
            pressMinus()
        }
        //set value option plus
        pressPlusCv.setOnClickListener {
            pressPlus()
        }

        //handler copy number to another Activity
        copyRL.setOnClickListener {
            // Copying leaves the dialog open; only closeRL dismisses it.
            buttonClick.onCopy(numberEdt.text.toString())
        }
        closeRL.setOnClickListener {
            // Dismissal happens before the callback, so onClose runs with the dialog already gone.
            dialog.dismiss()
            buttonClick.onClose()
        }

        dialog.show()

    }
    private fun pressNum0() {
        inputNumber("0")
    }

    private fun pressNum1() {
        inputNumber("1")
    }

    private fun pressNum2() {
        inputNumber("2")
    }

    private fun pressNum3() {
        inputNumber("3")
    }

    private fun pressNum4() {
        inputNumber("4")
    }

    private fun pressNum5() {
        inputNumber("5")
    }

    private fun pressNum6() {
        inputNumber("6")
    }

    private fun pressNum7() {
        inputNumber("7")
    }

    private fun pressNum8() {
        inputNumber("8")
    }

    private fun pressNum9() {
        inputNumber("9")
    }

    private fun pressPlus() {
        inputSymbol("+")
    }

    private fun pressMinus() {
        inputSymbol("-")
    }

    private fun pressMultiply() {
        // The display uses × and ÷; onEqual maps them back to * and / before parsing.
        inputSymbol("×")
    }

    private fun pressDivide() {
        inputSymbol("÷")
    }

    private fun pressDot() {
        // The dot is treated as a symbol, so it sets isNumber false and can be replaced by an
        // operator: "3." then "+" gives "3+".
        inputSymbol(".")
    }

    private fun pressResult() {
        onEqual()
    }

    private fun pressAC() {
        // Clears only the text; isNumber and lastSymbol keep their values.
        numberEdt.setText("")
    }

    private fun pressRemove() {
        removeLast()
        // Recomputes isNumber from the new last character: "12+" becomes "12" with isNumber true,
        // so the next operator appends rather than replaces.
        isNumber = numberEdt.text.lastOrNull()?.isDigit() == true
    }

    /**
     * Last operator or dot appended; it is only ever assigned, never cleared, and gates whether a
     * non-digit key replaces the previous character.
     */
    var lastSymbol: String = ""
    var isNumber: Boolean = false

    private fun inputNumber(number: String) {
        // An "Error" left by a failed evaluation is wiped so the digit starts a fresh expression.
        if (numberEdt.text.toString() == "Error") {
            numberEdt.setText("")
        }
        isNumber = true
        numberEdt.setText("${numberEdt.text}$number")
        numberEdt.setSelection(numberEdt.text.length)
    }

    private fun inputSymbol(symbol: String) {
        if (numberEdt.text.toString() == "Error") {
            numberEdt.setText("")
        }
        // With empty text operators are ignored, so an expression cannot start with one; this
        // includes the moment right after "Error" is wiped.
        if (numberEdt.text.toString().isNotEmpty()) {
            if (isNumber) {
                isNumber = false
                numberEdt.setText("${numberEdt.text}$symbol")
            } else {
                // replace the previous symbol with the new one
                if (lastSymbol.isNotEmpty()) {
                    removeLast()
                    numberEdt.setText("${numberEdt.text}$symbol")
                } else {
                    numberEdt.setText("${numberEdt.text}$symbol")
                }
            }
            lastSymbol = symbol
            numberEdt.setSelection(numberEdt.text.length)
        }
    }

    /**
     * Drops the final character; empty text stays empty and the cursor moves to the end.
     */
    private fun removeLast() {
        var text = numberEdt.text.toString()
        if (text.isNotEmpty()) {
            text = text.substring(0, text.length - 1)
        }
        numberEdt.setText(text)
        numberEdt.setSelection(numberEdt.text.length)
    }

    private fun onEqual() {
        // Commas are stripped as grouping marks: "1,234+1" becomes "1234+1".
        val tempString = numberEdt.text.toString()
            .replace("×", "*")
            .replace("÷", "/")
            .replace(",", "")

        try {
            val calculator = ExpressionBuilder(tempString).build()
            // evaluate returns a Double, so results display with a decimal part: "7÷2" shows "3.5"
            // and "1+1" shows "2.0".
            val result = calculator.evaluate()
            numberEdt.setText("$result")
        } catch (e: Exception) {
            // Any parse or evaluation exception shows "Error", which the next digit or operator
            // press clears.
            numberEdt.setText("Error")
        }

    }

}
