package com.torbelio.android.plan.util.calc;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

/**
 * This class transforms raw source into display form upon insertion into buffer.
 */
public final class FormulaEditable extends SpannableStringBuilder {
	private final FormulaHelper formatter;
	/**
	 * Indicates user has not modify display after formatting. If this flag is false, code need to delete display before applying
	 * modification to source.
	 */
	private boolean freshInput;

	public FormulaEditable(CharSequence source, FormulaHelper formatter) {
		super(source);
		this.formatter = formatter;
		this.freshInput = true;
	}

	/**
	 * Only appends at the very end are converted and filtered. An edit anywhere else is applied as
	 * given and marks the input fresh.
	 */
	@Override
	public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
		if (start != length() || end != length()) {
			freshInput = true;
			return super.replace(start, end, tb, tbstart, tbend);
		}

		// Convert all new input to raw formula.
		String source = tb.subSequence(tbstart, tbend).toString();
		source = formatter.toEvaluable(source);

		// Handle situations that multiple symbols input in a row.
		if (source.length() == 1) {
			char symbol = source.charAt(0);
			String rawFml = formatter.toEvaluable(toString());
			switch (symbol) {
				case '*':
				case '/':
				case '-':
				case '+':
					// An operator cannot open the formula, so it is dropped. Otherwise start moves
					// back over trailing operators so the new one replaces them, e.g. "5+" then
					// "*" gives "5*".
					if (start == 0) {
						source = "";
					} else {
						while (start > 0 && "+-*/".indexOf(rawFml.charAt(start - 1)) != -1) {
							start--;
						}
					}
					break;
				case '.':
					// substring(index of last '.', current cursor)
					int idx = rawFml.lastIndexOf('.');
					if (idx != -1) {
						// substring should be number
						String num = rawFml.substring(idx + 1, start);
						if (TextUtils.isDigitsOnly(num)) {
							source = "";
						}
					}
					break;
			}
		}

		// If the flag is cleared (and source is not empty), replace all current text from the start.
		if (!freshInput && source.length() > 0) {
			freshInput = true;
			start = 0;
			end = length();
		}

		// The buffer always holds display form, so readers must apply toEvaluable first.
		tb = formatter.toDisplay(source);
		return super.replace(start, end, tb, 0, tb.length());
	}
}
