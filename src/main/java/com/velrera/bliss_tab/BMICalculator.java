/*
 * Collects age, height and weight, fills height in centimetres from feet and inches as they are
 * typed, and on a button press checks the inputs, looks up a weight range from the database helper
 * and shows BMI details in a result card. onCreate must run first: it applies the theme and status
 * bar colour, inflates the layout, creates the database helper and binds every view field before
 * wiring the text watcher and the click handler. Each feet or inches edit runs convertHeight,
 * which writes the rounded centimetre value into both cmOutput and heightInput, so the calculation
 * reads height from heightInput whichever way it was entered.
 */
package com.velrera.bliss_tab;

import database.DatabaseHelper;

import ui.AppTheme;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

public class BMICalculator extends Activity {

    /**
     * heightInput holds height in whole centimetres and is shared by direct typing and by
     * convertHeight, which overwrites it.
     */
    private EditText feetInput,inchesInput,cmOutput, heightInput, ageInput, weightInput;
    private TextView bmiText,rangeText;
    private Spinner genderSpinner;
    private Button calculateButton;

    /**
     * Created in onCreate and used only by calculateBmi for the min and max weight lookup.
     */
    private DatabaseHelper dbHelper;

    /**
     * The card and its fields are filled only after every check passes and the lookup succeeds;
     * the catch in calculateBmi hides the card again on any exception.
     */
    private CardView resultCard;
    private TextView ageResult, heightResult, minWeightText, maxWeightText, healthyRangeText, underweightFlagText, overweightFlagText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen from the shared AppTheme flag before setContentView, so the inflated
        // views pick it up.
        setTheme(AppTheme.isDarkTheme ? 2131820786 : 2131820557);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int theColor = this.getResources().getColor(AppTheme.statusBarColor);
        window.setStatusBarColor(theColor);
        setContentView(R.layout.bmi_design);
        // The helper is given the app's databases directory, built from the package name.
        dbHelper = DatabaseHelper.create(this,"/data/data/" + getPackageName() + "/databases/");

        feetInput = findViewById(R.id.feetInput);
        inchesInput = findViewById(R.id.inchInput);
        cmOutput = findViewById(R.id.cmOutput);

        heightInput = findViewById(R.id.heightInput);
        ageInput = findViewById(R.id.ageInput);
        weightInput = findViewById(R.id.weightInput);

        bmiText = findViewById(R.id.bmiText);
        rangeText = findViewById(R.id.weightRangeText);
        genderSpinner = findViewById(R.id.genderSpinner);
        calculateButton = findViewById(R.id.calculateButton);

        resultCard = findViewById(R.id.resultCard);
        ageResult = findViewById(R.id.ageResult);
        minWeightText = findViewById(R.id.heightMinWeight);
        maxWeightText = findViewById(R.id.heightMaxWeight);
        healthyRangeText = findViewById(R.id.healthyRangeText);
        heightResult = findViewById(R.id.heightResult);
        underweightFlagText = findViewById(R.id.underweightFlagText);
        overweightFlagText = findViewById(R.id.overweightFlagText);

        // Listeners
        feetInput.addTextChangedListener(textWatcher);
        // Only feet and inches edits trigger conversion; changes to age, weight or height
        // recompute nothing until the button is pressed.
        inchesInput.addTextChangedListener(textWatcher);
        calculateButton.setOnClickListener(this::onCalculateClick);
    }

    /** Auto-calculate on feet/inch change */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        // onTextChanged fires on every keystroke, so conversion runs as each character is typed;
        // the other two callbacks do nothing.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            convertHeight();
        }
        @Override public void afterTextChanged(Editable s) {}
    };


    /** Convert feet/in to height (cm) */
    private void convertHeight() {
        String feetStr = feetInput.getText().toString();
        String inchStr = inchesInput.getText().toString();

        // Both parts are required; with either empty the cm field is cleared, but heightInput
        // keeps its last value.
        if (feetStr.isEmpty() || inchStr.isEmpty()) {
            cmOutput.setText("");
            return;
        }

        try {
            double feet = Double.parseDouble(feetStr);
            double inches = Double.parseDouble(inchStr);
            // Total inches times 2.54 cm per inch; for example 5 ft 7 in gives 67 * 2.54 = 170.18,
            // which rounds to 170.
            double cm = (feet * 12 + inches) * 2.54;
            int cmInt =(int) Math.round(cm);
            cmOutput.setText(String.valueOf(cmInt));
            // Copying into heightInput lets calculateBmi use the converted value, so typing in
            // feet or inches replaces any height entered directly.
            heightInput.setText(String.valueOf(cmInt));
        } catch (NumberFormatException e) {
            // On text that does not parse as a double, the toast is shown and both output fields
            // keep their previous text.
            Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
        }
    }

    private void onCalculateClick(View view) {
        calculateBmi();
    }

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false after toasting the first rule that holds, checked in the order age below 5,
     * age above 80, height below 94, height above 190; the bounds themselves pass, so age 5 and
     * height 190 are accepted. Integer.parseInt throws on text such as 170.5, and calculateBmi
     * catches that.
     */
    private boolean validateRanges(String ageStr, String heightStr) {
        int age = Integer.parseInt(ageStr);
        int ht = Integer.parseInt(heightStr);
        Object[][] rules = {
                { age < 5,    "Age Is Less Than 5. Weight Chart Is Not Needed." },
                { age > 80,   "Age Is Greater Than 80. Age Beyond Range." },
                { ht < 94,    "Height Is Less Than 94. Height Below Range." },
                { ht > 190,   "Height Is Greater Than 190. Height Beyond Range." }
        };
        for (Object[] r : rules) {
            if ((boolean) r[0]) {
                showMessage((String) r[1]);
                return false;
            }
        }
        return true;
    }

    /**
     * Empty fields are checked in the order age, height, weight, and only the first empty one gets
     * focus and an error. Any exception, such as a parse failure or a bad range array, is logged,
     * shown to the user as a short message, and hides the result card.
     */
    private void calculateBmi() {
        try {
            // --- 1) Read inputs ---
            String ageStr    = ageInput.getText().toString();
            String weightStr = weightInput.getText().toString();
            String heightStr = heightInput.getText().toString();

            // --- 2) Basic “any empty?” validation ---
            if (ageStr.isEmpty()) {
                ageInput.requestFocus();
                showMessage("Enter Age");
                ageInput.setError("Enter Age");
                return;
            }
            if (heightStr.isEmpty()) {
                heightInput.requestFocus();
                showMessage("Enter Height");
                heightInput.setError("Enter Height");
                return;
            }
            if (weightStr.isEmpty()) {
                weightInput.requestFocus();
                showMessage("Enter Weight");
                weightInput.setError("Enter Weight");
                return;
            }

            // --- 3) Range checks ---
            if (!validateRanges(ageStr, heightStr)) return;

            // All good: clear any previous errors
            ageInput.setError(null);
            weightInput.setError(null);
            heightInput.setError(null);

            // --- 4) Gender selection ---
            int spinnerPos = genderSpinner.getSelectedItemPosition();
            // Position 0 maps to M and every other position to F; the raw position is also passed
            // on to the lookup and to BmiChart.
            String gender   = (spinnerPos == 0) ? "M" : "F";

            // --- 5) Fetch min/max from DB & display ---
            Integer[] range = dbHelper.getWeightRange(gender, ageStr, heightStr, spinnerPos);
            // range[0] is shown as the minimum and range[1] as the maximum; a null or too short
            // array throws and lands in the catch below.
            rangeText.setText("Min : " + range[0] + " Max : " + range[1]);

            // --- 6) Compute BMI + get result object ---
            BmiChart bmiChart = new BmiChart();
            // Height and age must parse as integers, while weight is parsed as a double, so
            // decimal weights are accepted.
            BmiChart.BmiResult result = BmiChart.calculate(
                    Integer.parseInt(heightStr),
                    Double.parseDouble(weightStr),
                    Integer.parseInt(ageStr),
                    spinnerPos,
                    range[0],
                    range[1]
            );

            // --- 7) Display BMI result & status ---
            bmiText.setText("BMI : " + result.bmi + " (Min : " + result.minBmi + " Max : " + result.maxBmi + ")");
            resultCard.setVisibility(View.VISIBLE); // show results

            // --- 8) Show age, weight range, underweight/overweight info ---
            ageResult.setText(String.valueOf(result.age));
            heightResult.setText(heightStr);
            minWeightText.setText(String.valueOf(result.minWeight));
            maxWeightText.setText(String.valueOf(result.maxWeight));
            healthyRangeText.setText(String.valueOf(result.healthyRange));
            underweightFlagText.setText(result.isUnderweight ? "Yes"  : "No");
            // Each flag turns opaque red when set and opaque black otherwise.
            underweightFlagText.setTextColor(result.isUnderweight ? 0xFFFF0000 : 0xFF000000);
            overweightFlagText.setText(result.isOverweight ? "Yes"  : "No");
            overweightFlagText.setTextColor(result.isOverweight ? 0xFFFF0000 : 0xFF000000);

        } catch (Exception e) {
            // The exception message is logged under the BMI tag, and hiding the card keeps results
            // from an earlier run from staying on screen.
            Log.d("BMI", "CALCULATE_BMI: " + e.getMessage());
            showMessage("Invalid Input");
            resultCard.setVisibility(View.GONE);
        }
    }
}
