// Replacement for the intro-slides library: an activity that pages through slides. Swiping obeys the
// current NavigationPolicy; next always moves on, and on the last slide finishes the activity; back
// moves to the slide before.
package intro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import slide.Slide;

public class IntroSlidesActivity extends AppCompatActivity {
    private final List<Slide> slides = new ArrayList<>();
    private NavigationPolicy policy;
    private boolean backButtonVisible = true;
    private SlidePager pager;
    private Button backButton;
    private Button nextButton;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = slideView(slides.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new SlidePager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateControls();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout controls = new LinearLayout(this);
        backButton = new Button(this);
        backButton.setText("ATRÁS");
        backButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> nextSlide());
        controls.addView(backButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        controls.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(controls);
        setContentView(root);
        updateControls();
    }

    public void addSlide(Slide slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
        updateControls();
    }

    public List<Slide> getSlides() {
        return slides;
    }

    public void setNavigationPolicy(NavigationPolicy policy) {
        this.policy = policy;
        updateControls();
    }

    public void setBackButtonVisible(boolean visible) {
        backButtonVisible = visible;
        updateControls();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    /** Moves to the next slide whatever the policy says; on the last slide it finishes. */
    public void nextSlide() {
        int position = pager.getCurrentItem();
        if (position >= slides.size() - 1) {
            finish();
        } else {
            pager.setCurrentItem(position + 1);
        }
    }

    private boolean mayGoForward(int position) {
        return policy == null || policy.canSwipeLeft(position);
    }

    private boolean mayGoBack(int position) {
        return position > 0 && (policy == null || policy.canSwipeRight(position));
    }

    private void updateControls() {
        if (pager == null) {
            return;
        }
        int position = pager.getCurrentItem();
        backButton.setVisibility(backButtonVisible ? View.VISIBLE : View.INVISIBLE);
        backButton.setEnabled(position > 0);
        nextButton.setText(position >= slides.size() - 1 ? "FINALIZAR" : "SIGUIENTE");
    }

    private View slideView(Slide slide) {
        Context context = this;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(slide.title);
        title.setTextSize(24);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        if (slide.image != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(slide.image);
            page.addView(image);
        }
        TextView description = new TextView(context);
        description.setText(slide.description);
        description.setGravity(Gravity.CENTER);
        description.setTextColor(Color.WHITE);
        page.addView(description);
        if (slide.buttonLabel != null) {
            Button button = new Button(context);
            button.setText(slide.buttonLabel);
            button.setOnClickListener(slide.buttonClickListener);
            page.addView(button);
        }
        View view = page;
        if (slide.scrollable) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(page);
            view = scroll;
        }
        if (slide.background != 0) {
            view.setBackgroundColor(ContextCompat.getColor(context, slide.background));
        }
        return view;
    }

    /** A ViewPager that refuses a swipe the policy does not allow. */
    private class SlidePager extends ViewPager {
        private float downX;

        SlidePager(Context context) {
            super(context);
        }

        private boolean allowed(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                return true;
            }
            float dx = event.getX() - downX;
            int position = getCurrentItem();
            return dx < 0 ? mayGoForward(position) : dx == 0 || mayGoBack(position);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return allowed(event) && super.onInterceptTouchEvent(event);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return allowed(event) && super.onTouchEvent(event);
        }
    }
}
