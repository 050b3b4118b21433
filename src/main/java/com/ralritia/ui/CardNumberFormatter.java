/*
 * Regroups the card number into blocks of four digits separated by spaces while it is edited, and
 * re-checks the next button after every change. beforeTextChanged clears the buffer and counts the
 * old spaces. onTextChanged copies the new text and decides whether to format. afterTextChanged
 * strips and reinserts the spaces, moves the cursor past any added spaces and writes the text
 * back. The shouldFormat flag keeps that write-back from starting another formatting pass.
 */
package com.ralritia.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralritia.R;

class CardNumberFormatter implements TextWatcher {
	private final EditText editText;
	int lengthBefore;
	int lengthAfter;
	boolean shouldFormat;
	int cursorPos;
	private StringBuffer digitsBuffer;
	private char[] digits;
	int spaceCount;
	final BindCardFragment fragment;

	CardNumberFormatter(BindCardFragment bindCardFragment,
			EditText editText) {
		this.fragment = bindCardFragment;
		this.editText = editText;
		lengthBefore = 0;
		lengthAfter = 0;
		shouldFormat = false;
		cursorPos = 0;
		digitsBuffer = new StringBuffer();
		spaceCount = 0;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (shouldFormat) {
			cursorPos = editText.getSelectionEnd();

			// 去空格
			for (int i = 0; i < digitsBuffer.length();) {
				if (digitsBuffer.charAt(i) == ' ') {
					digitsBuffer.deleteCharAt(i);
				} else {
					i++;
				}
			}

			int index = 0;
			for (int i = 0; i < digitsBuffer.length(); i++) {
				// Positions are checked in the buffer as it grows, so after a space goes in at 4
				// the next group ends at 9; "12345678" becomes "1234 5678".
				if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
					digitsBuffer.insert(i, ' ');
					index++;
				}
			}

			// The cursor only moves forward when spaces were added: typing a fifth digit into
			// "1234" gives "1234 5", and the cursor moves from 5 to 6.
			if (index > spaceCount) {
				cursorPos += (index - spaceCount);
			}
			digits = new char[digitsBuffer.length()];
			digitsBuffer.getChars(0, digitsBuffer.length(), digits, 0);
			String str = digitsBuffer.toString();
			// Clamping keeps setSelection inside the new text.
			if (cursorPos > str.length()) {
				cursorPos = str.length();
			} else if (cursorPos < 0) {
				cursorPos = 0;
			}
			// setText calls this watcher again. shouldFormat is still true, so onTextChanged
			// clears it and the nested afterTextChanged skips formatting.
			editText.setText(str);
			Editable editable = editText.getText();
			Selection.setSelection(editable, cursorPos);
			shouldFormat = false;
		}

		// 当输入的卡号长度大于18位时，激活“下一步”按钮
		if (!TextUtils.isEmpty(fragment.cardNumberInput.getText().toString().trim())
				&& fragment.cardNumberInput.getText().toString().trim().length() > 18
				&& !TextUtils.isEmpty(fragment.areaNameView.getText().toString().trim())) {
			fragment.nextButton.setBackgroundResource(R.color.button_clikable);
			fragment.nextButton.setEnabled(true);
			fragment.nextButton.setClickable(true);
		} else {
			fragment.nextButton.setBackgroundResource(R.color.button_disclikable);
			fragment.nextButton.setEnabled(false);
			fragment.nextButton.setClickable(false);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The old space count is kept so afterTextChanged can tell how many spaces formatting
		// added.
		lengthBefore = s.length();
		if (digitsBuffer.length() > 0) {
			digitsBuffer.delete(0, digitsBuffer.length());
		}

		spaceCount = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				spaceCount++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lengthAfter = s.length();
		digitsBuffer.append(s.toString());

		// Fewer than four characters never need a space, and text of unchanged length is not
		// reformatted; a call made while shouldFormat is already true, as in the nested pass,
		// clears it.
		if (lengthAfter != lengthBefore && lengthAfter > 3 && !shouldFormat) {
			shouldFormat = true;
		} else {
			shouldFormat = false;
		}
	}
}
