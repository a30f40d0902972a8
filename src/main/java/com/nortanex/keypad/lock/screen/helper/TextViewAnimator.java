/*
 * Slides a horizontal colour gradient across a TextView's text. A builder collects the view, text,
 * colours, duration, gradient width, start side and repeat count, and build makes the animator.
 * initAnimation sets the text and installs the gradient as the paint's shader. startAnimation then
 * shifts that shader on every frame. initAnimation must run before startAnimation, since the
 * update listener moves the gradient that initAnimation creates.
 */
package com.nortanex.keypad.lock.screen.helper;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.widget.TextView;

/** Moves a gradient of colours across the text of a TextView. */
public class TextViewAnimator {

	public enum REPEAT_COUNTS {
		INFINITE(ValueAnimator.INFINITE);

		private final int count;

		REPEAT_COUNTS(int count) {
			this.count = count;
		}
	}

	/** The side the gradient starts from, as a fraction of the way across. */
	public enum START_ANIMATION {
		LEFT(0f);

		private final float from;

		START_ANIMATION(float from) {
			this.from = from;
		}
	}

	private final TextViewAnimatorBuilder builder;
	private final Matrix matrix = new Matrix();
	private LinearGradient gradient;
	private ValueAnimator animation;

	private TextViewAnimator(TextViewAnimatorBuilder builder) {
		this.builder = builder;
	}

	public void initAnimation() {
		builder.textView.setText(builder.text);
		// The gradient spans gradientWidth pixels from x = 0; CLAMP stretches its end colours over
		// the rest of the text.
		gradient = new LinearGradient(0, 0, builder.gradientWidth, 0,
				builder.colors, null, Shader.TileMode.CLAMP);
		builder.textView.getPaint().setShader(gradient);
	}

	public void startAnimation() {
		// Cancelling any earlier run first keeps two animators from moving the same matrix.
		stopAnimation();
		// With LEFT's 0 the run goes from 0 to 1.
		animation = ValueAnimator.ofFloat(builder.start.from, 1 - builder.start.from);
		animation.setDuration(builder.duration);
		// INFINITE loops the run until stopAnimation cancels it.
		animation.setRepeatCount(builder.repeats.count);
		animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator a) {
				// from just before the text's start to just past its end
				int width = builder.textView.getWidth() + builder.gradientWidth;
				// For a 200 px view with a 50 px gradient, width is 250. A value of 0 shifts the
				// gradient by -50, just left of the text, and a value of 1 shifts it by 200, just
				// past the right edge.
				matrix.setTranslate((Float) a.getAnimatedValue() * width
						- builder.gradientWidth, 0);
				gradient.setLocalMatrix(matrix);
				builder.textView.invalidate();
			}
		});
		animation.start();
	}

	public void stopAnimation() {
		if (animation != null)
			animation.cancel();
	}

	public static class TextViewAnimatorBuilder {

		private final TextView textView;
		private final String text;
		private int[] colors;
		private REPEAT_COUNTS repeats;
		private START_ANIMATION start;
		private int duration, gradientWidth;

		public TextViewAnimatorBuilder(TextView textView, String text) {
			this.textView = textView;
			this.text = text;
		}

		public TextViewAnimatorBuilder colors(int[] colors) {
			this.colors = colors;
			return this;
		}

		public TextViewAnimatorBuilder repeats(REPEAT_COUNTS repeats) {
			this.repeats = repeats;
			return this;
		}

		public TextViewAnimatorBuilder start(START_ANIMATION start) {
			this.start = start;
			return this;
		}

		public TextViewAnimatorBuilder duration(int duration) {
			this.duration = duration;
			return this;
		}

		public TextViewAnimatorBuilder gradienWidth(int gradientWidth) {
			this.gradientWidth = gradientWidth;
			return this;
		}

		public TextViewAnimator build() {
			return new TextViewAnimator(this);
		}
	}
}
