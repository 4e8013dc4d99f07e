/*
 * RecyclerView adapter for downloadable sticker packs. Each bind fills in the name, publisher and
 * download count, and loads up to four sticker previews from the server path with Glide. It also
 * fetches the tray image, centres it on a 96x96 bitmap and saves it through
 * MainActivity_internet.saveTrayImage. Each bind attaches a CardClickListener and labels the row
 * "Visto" or "Ver" depending on whether the pack's first sticker file exists locally.
 * selectedPosition and the refresh handler are static, so all instances share them.
 */
package com.example.samplestickerapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.edensoftt.stickersamor.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InternetPackAdapter extends RecyclerView.Adapter<InternetPackAdapter.PackViewHolder>{
    Context context;
    ArrayList<StickerPack> stickerPacks;
    /**
     * Written by CardClickListener just before it shows an interstitial.
     */
    public static int selectedPosition;
    public View rootView;
    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread first
     * initializes this class.
     */
    public static Handler refreshHandler = new Handler();

    public static Runnable refreshTask;
    /**
     * 22000 ms, so a scheduled refresh fires 22 seconds after the last scheduleRefresh call.
     */
    public static int refreshDelayMs = 22000;

    /**
     * Removing pending posts before reposting means repeated calls restart the 22-second countdown
     * rather than queuing several runs.
     */
    public static void scheduleRefresh(){
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask,refreshDelayMs);
    }

    public InternetPackAdapter(Context context, ArrayList<StickerPack> stickerPacks, Activity activity) {
        this.context = context;
        this.stickerPacks = stickerPacks;
        // Inflated with a null parent, so this view is detached from any hierarchy.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_main_internet, null);



    }


    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }

    @Override
    public void onBindViewHolder(final PackViewHolder holder, final int position) {
        try {
            // An empty sticker list makes get(0) below throw; the catch at the end logs it, and
            // the recycled row keeps whatever the earlier steps did not overwrite.
            final List<Sticker> stickerList = stickerPacks.get(position).getStickers();

        holder.title.setText(stickerPacks.get(position).name);
        holder.description.setText(stickerPacks.get(position).publisher);
        holder.year.setText("Descargas: "+stickerPacks.get(position).downloads);
        Glide.with(context)
                .load("http://www.sticker-server.example/APP/stickersamor/" +  stickerList.get(0).imageFileName)
                .into(holder.poster);
            // Passing null for a missing sticker, rather than skipping the call, makes Glide clear
            // the view, so a recycled row does not keep another pack's preview.
            Glide.with(context)
                    .load(stickerList.size() > 1 ? "http://www.sticker-server.example/APP/stickersamor/" +  stickerList.get(1).imageFileName : null)
                    .into(holder.posterOne);
            Glide.with(context)
                    .load(stickerList.size() > 2 ? "http://www.sticker-server.example/APP/stickersamor/" +  stickerList.get(2).imageFileName : null)
                    .into(holder.posterTwo);
            Glide.with(context)
                    .load(stickerList.size() > 3 ? "http://www.sticker-server.example/APP/stickersamor/" +  stickerList.get(3).imageFileName : null)
                    .into(holder.posterThree);
            // Underscores in the tray file name become spaces in the URL. submit() loads into no
            // view, so the bitmap is used only in the listener.
            Glide.with(context)
                    .asBitmap()
                    .load("http://www.sticker-server.example/APP/stickersamor/" +  stickerPacks.get(position).trayImage.replace("_", " "))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                            // Returning false leaves failure handling to Glide; nothing is saved
                            // when the load fails.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            // Center the tray image on a 96x96 transparent bitmap before saving it
                            Bitmap finalBit = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                            Matrix matrix = new Matrix();
                            Canvas canvas = new Canvas(finalBit);
                            canvas.drawColor(Color.TRANSPARENT);
                            // Integer division centres the image: a 64x48 bitmap gets an offset of
                            // (48-32, 48-24) = (16, 24). An image larger than 96 gets a negative
                            // offset and is cropped on both sides.
                            matrix.postTranslate((canvas.getWidth()/2)-(resource.getWidth()/2),(canvas.getHeight()/2)-(resource.getHeight()/2));
                            canvas.drawBitmap(resource, matrix, null);
                            // The save uses the original trayImage name, with underscores, and the
                            // pack identifier. The position is captured when bound, so the pack
                            // used is the one from that bind.
                            MainActivity_internet.saveTrayImage(finalBit,stickerPacks.get(position).trayImage,stickerPacks.get(position).identifier);

                            return false;
                        }
                    }).submit();
        // A new listener is created on every bind and replaces the one a recycled holder had.
        holder.cardView.setOnClickListener(new CardClickListener(this,holder));
        // The pack counts as already present when stickersFolder/identifier/first-sticker-file
        // exists.
        File filename = new File(MainActivity_internet.stickersFolder+"/"+stickerPacks.get(position).identifier+"/"+stickerList.get(0).imageFileName);
            Log.d("cardView", "cardView: es file "+filename.getAbsolutePath());
        // Runs on every bind, so each row scrolled into view dismisses the loading dialog again.
        MainActivity_internet.dismissLoadingDialog();
        // Both branches style the label the same way; below API 16 (JELLY_BEAN)
        // setBackgroundDrawable is used because setBackground does not exist there.
        if(filename.exists()){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.statusView.setText("Visto");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
                holder.statusView.setGravity(Gravity.CENTER);
                holder.statusView.setBackgroundDrawable( ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker));
            } else
            {
                holder.statusView.setText("Visto");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
                holder.statusView.setGravity(Gravity.CENTER);
            holder.statusView.setBackground( ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker));
            }

        }
        else{
            // The empty text is overwritten at once, with lowercase "ver" below API 16 and "Ver"
            // otherwise; both branches use setBackgroundDrawable.
            holder.statusView.setText("");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.statusView.setText("ver");
                holder.statusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker_naranja));

                holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
                holder.statusView.setGravity(Gravity.CENTER);
            } else
            {
                holder.statusView.setText("Ver");
                holder.statusView.setBackgroundDrawable( ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker_naranja));

                holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
                holder.statusView.setGravity(Gravity.CENTER);
            }

        }

        }catch (Exception e){
            // Any exception in a bind is only logged, so one faulty pack does not stop the list
            // from showing.
            Log.d("Adaptador", "SCROLL-ABS: Error adaptador:"+e.getMessage());
        }






    }


    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it twice.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_descargas, viewGroup, false);
        return new PackViewHolder(v);
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter. The view lookups run once per
     * created holder, not once per bind.
     */
    public class PackViewHolder extends RecyclerView.ViewHolder{
        TextView title, description, year;
        RoundedImageView poster, posterOne, posterTwo, posterThree;
        FrameLayout cardView;
        TextView statusView;

        public PackViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.movie_title);
            description = itemView.findViewById(R.id.movie_desc);
            year = itemView.findViewById(R.id.movie_year);
            poster = itemView.findViewById(R.id.movie_poster);
            posterOne = itemView.findViewById(R.id.movie_poster_one);
            posterTwo = itemView.findViewById(R.id.movie_poster_two);
            posterThree = itemView.findViewById(R.id.movie_poster_tree);
            cardView = itemView.findViewById(R.id.card_view);
            statusView = itemView.findViewById(R.id.estado);
        }
    }
}
