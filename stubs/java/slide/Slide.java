// Replacement for the intro-slides library: one slide with its title, description, image,
// background colour and an optional button.
package slide;

import android.view.View;

public class Slide {
    public final CharSequence title;
    public final CharSequence description;
    public final int background;
    public final int image;
    public final boolean scrollable;
    public final CharSequence buttonLabel;
    public final View.OnClickListener buttonClickListener;

    Slide(Builder builder) {
        title = builder.title;
        description = builder.description;
        background = builder.background;
        image = builder.image;
        scrollable = builder.scrollable;
        buttonLabel = builder.buttonLabel;
        buttonClickListener = builder.buttonClickListener;
    }

    public static class Builder {
        CharSequence title;
        CharSequence description;
        int background;
        int image;
        boolean scrollable;
        CharSequence buttonLabel;
        View.OnClickListener buttonClickListener;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        /** A colour resource. */
        public Builder background(int background) {
            this.background = background;
            return this;
        }

        /** A drawable resource. */
        public Builder image(int image) {
            this.image = image;
            return this;
        }

        public Builder scrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public Builder buttonLabel(CharSequence buttonLabel) {
            this.buttonLabel = buttonLabel;
            return this;
        }

        public Builder buttonClickListener(View.OnClickListener buttonClickListener) {
            this.buttonClickListener = buttonClickListener;
            return this;
        }

        public Slide build() {
            return new Slide(this);
        }
    }
}
