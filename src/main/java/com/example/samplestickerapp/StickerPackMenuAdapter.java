/*
 * RecyclerView adapter for the downloadable pack menu. Each card shows a pack's name, publisher
 * and download count, its tray image and up to three sticker previews loaded with Glide, and a
 * status badge. Each bind works out the pack's remote folder into the static baseUrl and packUrl,
 * which every card shares and every bind overwrites. A separate bitmap request centres the tray
 * image on a 96x96 canvas and passes it to MenuFragment2.saveBitmap. The badge reads "Visto" when
 * the pack's first sticker file exists locally and "Ver" otherwise. Tapping a card records
 * selectedPosition and then, depending on Portada.adNetwork, shows a loaded interstitial or opens
 * StickerDetailsActivity_internet_menu.
 */
package com.example.samplestickerapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class StickerPackMenuAdapter extends RecyclerView.Adapter<StickerPackMenuAdapter.PackViewHolder> {
    /**
     * A no-argument Handler binds to the looper of the thread that first loads this class, and
     * that thread must have a looper or construction throws.
     */
    public static Handler handler = new Handler();
    Context context;
    ArrayList<StickerPack> packs;
    /**
     * Static, so it holds the adapter position of the last card tapped across every instance of
     * this adapter.
     */
    public static int selectedPosition;
    /**
     * Inflated from fragment_menu with no parent in the constructor, so it is never attached to a
     * window.
     */
    public View rootView;

    /**
     * The task that scheduleRetry posts. It has to be assigned before scheduleRetry can run
     * anything.
     */
    public static Runnable retryTask;
    public static int retryDelay = 22000; // 22 segundos en milisegundos

    /**
     * Removing the pending run before posting keeps at most one scheduled, and each call restarts
     * the countdown. For example, calls at 0 s and 10 s lead to a single run at 32 s.
     */
    public static void scheduleRetry() {
        handler.removeCallbacks(retryTask);
        handler.postDelayed(retryTask, retryDelay);
    }

    /**
     * Static and rewritten on every bind, so these hold the URLs for whichever card was bound
     * last. The Glide calls in a bind read them at once, before another bind can change them.
     */
    public static String baseUrl;
    public static String packUrl;
    /**
     * Holds one menu card: the tray poster with three preview posters, a spinner for each, the
     * clickable card frame, and the status badge.
     */
    public class PackViewHolder extends RecyclerView.ViewHolder {
        TextView statusText;
        TextView titleText;
        TextView descText;
        TextView yearText;
        RoundedImageView poster;
        RoundedImageView posterOne;
        RoundedImageView posterTwo;
        RoundedImageView posterThree;
        private ProgressBar progress;
        private ProgressBar progressOne;
        private ProgressBar progressTwo;
        private ProgressBar progressThree;
        FrameLayout cardView;

        public PackViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.movie_title);
            descText = v.findViewById(R.id.movie_desc);
            yearText = v.findViewById(R.id.movie_year);
            poster = v.findViewById(R.id.movie_poster);
            posterOne = v.findViewById(R.id.movie_poster_one);
            posterTwo = v.findViewById(R.id.movie_poster_two);
            posterThree = v.findViewById(R.id.movie_poster_tree);
            progress = v.findViewById(R.id.movie_progress);
            progressOne = v.findViewById(R.id.movie_progress_one);
            progressTwo = v.findViewById(R.id.movie_progress_two);
            progressThree = v.findViewById(R.id.movie_progress_tree);
            cardView = v.findViewById(R.id.card_view_menu);
            statusText = v.findViewById(R.id.estado);
        }
    }

    /**
     * Only the context and the pack list are kept from the arguments.
     */
    public StickerPackMenuAdapter(Context context, ArrayList<StickerPack> packs, Activity mainActivity) {
        this.context = context;
        this.packs = packs;



        // With a null parent, layout params from fragment_menu's root are ignored.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_menu, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rvAnimals);

        Log.i("TASK","TASK ENTRA A StickerAdapter_internet_menu");

    }

    /**
     * One card per pack in the list.
     */
    @Override
    public int getItemCount() {
        return packs.size();
    }

    /**
     * Any exception here is only logged. The card is then left partly bound.
     */
    @Override
    public void onBindViewHolder(@NonNull final PackViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            Log.d("TAG","TASK -- *** ENTRA AL StickerAdapter_internet_menu  **");
            Log.d("TAG","TASK -- Stickers "+packs.get(position).getStickers());
            Log.d("TAG","TASK -- Stickers "+packs.get(position).name);
            Log.d("TAG","TASK -- Stickers "+packs.get(position).publisher);


            // Indexes 0 through 3 are read below. A pack with fewer stickers leaves the posters
            // it has no sticker for empty.
            final List<Sticker> model = packs.get(position).getStickers();
            // Title and publisher are set before the first sticker is read, so they stay filled in
            // even when a later step throws.
            holder.titleText.setText(packs.get(position).name);
            holder.descText.setText(packs.get(position).publisher);
            // An empty sticker list throws IndexOutOfBoundsException at model.get(0). The catch
            // only logs it, so the rest of the card is left unbound.
            Log.d("TAG","TASK -- *** model  ** "+model.get(0).imageFileName);
            // The download count is shown with the "Descargas: " prefix.
            holder.yearText.setText("Descargas: "+ packs.get(position).downloads);



            // Each identifier listed in this chain gets its own subfolder: baseUrl becomes the
            // packs root plus the identifier and "/", and packUrl is that folder plus the tray
            // name with underscores turned into spaces. All listed branches build the same strings
            // from the identifier. If identifier is null, equals throws and the catch ends the
            // bind.
            if (packs.get(position).identifier.equals("7")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if(packs.get(position).identifier.equals("9")) {
                baseUrl = "http://www.sticker-host.example/APP/packs/" + packs.get(position).identifier + "/";
                packUrl = "http://www.sticker-host.example/APP/packs/" + packs.get(position).identifier + "/" + packs.get(position).trayImage.replace("_", " ");
            }else if (packs.get(position).identifier.equals("10")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("17")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("18")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("22")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("24")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("25")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("27")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("34")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("35")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("39")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("41")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("43")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("45")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("48")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("54")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("59")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("62")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("65")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("68")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }

            else if (packs.get(position).identifier.equals("1597007480173FLDG1l6")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("1597008820532ZoG3i7l")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("1597009162224u4Wws48")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");
            }else if (packs.get(position).identifier.equals("1597010340162NG4TEWW")){
                baseUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).identifier+"/"+packs.get(position).trayImage.replace("_"," ");

            }

            else{
                // An identifier not in the chain, such as "5", uses the packs root directly, with
                // no subfolder.
                baseUrl = "http://www.sticker-host.example/APP/packs/";
                packUrl = "http://www.sticker-host.example/APP/packs/"+packs.get(position).trayImage.replace("_"," ");
            }

            // Spinners stay visible until the tray bitmap request below either fails or succeeds.
            // Both callbacks hide all four, posted to the main thread since Glide calls them on
            // its own.
            holder.progress.setVisibility(View.VISIBLE);
            // Visibility is set on every bind, so a recycled holder whose spinners were hidden
            // shows them again.
            holder.progressOne.setVisibility(View.VISIBLE);
            holder.progressTwo.setVisibility(View.VISIBLE);
            holder.progressThree.setVisibility(View.VISIBLE);
            // Built once per bind and shared by both callbacks of the tray bitmap request below.
            final Runnable hideProgress = new Runnable() {
                @Override
                public void run() {
                    holder.progress.setVisibility(View.GONE);
                    holder.progressOne.setVisibility(View.GONE);
                    holder.progressTwo.setVisibility(View.GONE);
                    holder.progressThree.setVisibility(View.GONE);
                }
            };

            // The tray poster uses trayImage as is. Only packUrl swaps underscores for spaces, so
            // "tray_icon.png" loads here unchanged but becomes "tray icon.png" in the bitmap
            // request.
            Glide.with(context)
                    .load(baseUrl +packs.get(position).trayImage)
                    .into(holder.poster);

            Log.i("HGHTE ADAPTADOR IMAGEN ",model.size() > 1 ? baseUrl +model.get(1).imageFileName : baseUrl);
            // A pack with 2 stickers fills posterOne from index 1 and passes null to posterTwo and
            // posterThree. Glide treats a null model as a failed load and clears the target, so a
            // recycled card does not keep an old preview. Index 0 is never shown here; the
            // previews cover indexes 1 to 3.
            Glide.with(context)
                    .load(model.size() > 1 ? baseUrl +model.get(1).imageFileName : null)
                    .into(holder.posterOne);

            Glide.with(context)
                    .load(model.size() > 2 ? baseUrl +model.get(2).imageFileName : null)
                    .into(holder.posterTwo);

            Glide.with(context)
                    .load(model.size() > 3 ? baseUrl +model.get(3).imageFileName : null)
                    .into(holder.posterThree);



            // submit() ties this request to no view and asks for the original size, so
            // onResourceReady gets the full-size tray bitmap. The spinners depend only on this
            // request, not on the poster loads above.
            Glide.with(context)
                    .asBitmap()
                    .load(packUrl)

                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                            holder.itemView.post(hideProgress);

                            // Returning false lets Glide finish its normal failure handling, so
                            // the submitted future completes with the error.
                            return false;

                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            holder.itemView.post(hideProgress);

                            // Centra la imagen de la bandeja en un lienzo transparente de 96x96
                            Bitmap background = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);

                            // The ARGB_8888 canvas keeps an alpha channel, so the area around the
                            // tray image stays transparent.
                            Matrix matrix = new Matrix();

                            Canvas canvas = new Canvas(background);
                            canvas.drawColor(Color.TRANSPARENT);
                            // The offsets use integer division. A 64x48 tray gives 48 - 32 = 16
                            // and 48 - 24 = 24, so it sits at (16, 24). A source wider or taller
                            // than 96 gives a negative offset, and its edges fall off the canvas.
                            matrix.postTranslate(canvas.getWidth() / 2 - resource.getWidth() / 2,
                                    canvas.getHeight() / 2 - resource.getHeight() / 2);

                            // A null Paint draws the bitmap without filtering, at its own pixel
                            // size.
                            canvas.drawBitmap(resource, matrix, null);


                            Log.d("TAG","TASK PACK-- ENVIA A TRYIMAGE");
                            // The bind-time position is read when the callback fires, so this uses
                            // whichever pack is at that index in the list at that moment.
                            MenuFragment2.saveBitmap(background, packs.get(position).trayImage,packs.get(position).identifier);


                            // Returning false leaves the bitmap to be delivered to the submitted
                            // target as usual.
                            return false;
                        }
                    })
                    .submit();


            // Set again on every bind, which replaces the listener of a recycled holder's earlier
            // pack.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // Below API 16 setBackground does not exist, so the older
                    // setBackgroundDrawable is used. Both branches mark the badge "Visto" with the
                    // same shape and colour.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                        holder.statusText.setText("Visto");
                        holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                        holder.statusText.setGravity(Gravity.CENTER);
                        holder.statusText.setBackgroundDrawable (androidx.core.content.ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker));
                    }else{
                        holder.statusText.setText("Visto");
                        holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                        holder.statusText.setGravity(Gravity.CENTER);
                        holder.statusText.setBackground (androidx.core.content.ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker));
                    }
                    // holder.getAdapterPosition() is read at click time instead of using the captured position, so
                    // a card that has moved still opens its current pack.
                    selectedPosition = holder.getAdapterPosition();
                    // Logs the sticker count of the pack at the holder's current position.
                    Log.d("TAG","TASK PACK-- TOTAL STICKERS"+packs.get(holder.getAdapterPosition()).getStickers().size());
                    // Según la red de anuncios configurada, muestra el intersticial o abre el detalle del paquete
                   int adNetwork = Portada.adNetwork;
                   // Network 0 uses MenuFragment2.interstitialAd, and only when that object is
                   // non-null. Otherwise it opens the details screen at once.
                   if (adNetwork == 0) {
                       if (MenuFragment2.interstitialAd != null) {
                           // Instead of starting the details screen here, the chosen pack and the
                           // "descarga" menu are stored in MainActivity's static fields before the
                           // ad is shown.
                           MainActivity.currentMenu = "descarga";
                           MainActivity.currentPack = packs.get(holder.getAdapterPosition());
                           // The ad is shown on the Activity that hosts
                           // MainActivity.stickersFragment, not on this adapter's context.
                           MenuFragment2.interstitialAd.show(MainActivity.stickersFragment.getActivity());

                        } else {
                            Intent intent = new Intent(context, StickerDetailsActivity_internet_menu.class);
                            // The whole pack goes in the "stickerpack" extra, so StickerPack must
                            // be a type that Intent.putExtra accepts.
                            intent.putExtra("stickerpack", packs.get(holder.getAdapterPosition()));
                            androidx.core.app.ActivityOptionsCompat.makeScaleUpAnimation(v, (int) v.getX(), (int) v.getY(), v.getWidth(), v.getHeight()).toBundle();
                            // This flag lets startActivity work when the adapter's context is not
                            // an Activity; without it, starting from such a context throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }


                    }else if (adNetwork == 1){

                       // Network 1 shows facebookInterstitial only once isAdLoaded() reports true.
                       // Otherwise it falls back to opening the details screen.
                       if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                           MainActivity.currentMenu = "descarga";
                           MainActivity.currentPack = packs.get(holder.getAdapterPosition());
                           MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intent = new Intent(context, StickerDetailsActivity_internet_menu.class);
                            intent.putExtra("stickerpack", packs.get(holder.getAdapterPosition()));
                            androidx.core.app.ActivityOptionsCompat.makeScaleUpAnimation(v, (int) v.getX(), (int) v.getY(), v.getWidth(), v.getHeight()).toBundle();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }

                    }else {
                        // Any adNetwork value other than 0 or 1 skips ads and always opens the
                        // details screen.
                        Intent intent = new Intent(context, StickerDetailsActivity_internet_menu.class);
                        intent.putExtra("stickerpack", packs.get(holder.getAdapterPosition()));
                        androidx.core.app.ActivityOptionsCompat.makeScaleUpAnimation(v, (int) v.getX(), (int) v.getY(), v.getWidth(), v.getHeight()).toBundle();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            });

            // The badge depends on this local path: stickersDir, then the pack identifier, then
            // the first sticker's file name. For example, identifier "7" with first sticker
            // "a.webp" is checked at stickersDir + "/7/a.webp".
            File file = new File(MenuFragment2.stickersDir +"/"+packs.get(position).identifier+"/"+model.get(0).imageFileName);

            Log.d("cardView", "cardView: es file " + file.getAbsolutePath());
            // The list is bound, so the loading dialog shown in onCreate leaves it.
            MainActivity_internet_descargables.dismissLoadingDialog();

            // When the first sticker is already on disk, the badge shows "Visto" on the standard
            // shape. Both branches re-enable MenuFragment2.animalsList, so the list becomes usable
            // after any bind that gets this far.
            if (file.exists()){
                MenuFragment2.animalsList.setClickable(true);
                MenuFragment2.animalsList.setEnabled(true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.statusText.setText("Visto");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.statusText.setGravity(Gravity.CENTER);
                    holder.statusText.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker));
                }else{
                    holder.statusText.setText("Visto");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.statusText.setGravity(Gravity.CENTER);
                    holder.statusText.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker));
                }


            }else {
                // A pack with no local file gets the "Ver" badge on the orange shape instead.
                MenuFragment2.animalsList.setClickable(true);
                MenuFragment2.animalsList.setEnabled(true);
                holder.statusText.setText("");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.statusText.setText("Ver");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.statusText.setGravity(Gravity.CENTER);
                    holder.statusText.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker_naranja));
                }else{
                    holder.statusText.setText("Ver");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.statusText.setGravity(Gravity.CENTER);
                    holder.statusText.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.forma_boton_crear_sticker_naranja));
                }
            }

            Log.d("TAG","PACK-- *** 9 -  SE EJECUTA CIERRA PROGRESSBAR **");

        } catch (Exception e) {
            // Any exception thrown during binding ends up here and is only logged. This includes
            // an empty sticker list, a null identifier, or a missing view.
            Log.d("SCROLL-ABS ERROR: ", e.getMessage());
        }
    }

    @SuppressLint({"NewApi", "NonConstantResourceId"})
    @NonNull
    @Override
    public PackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the card the parent's layout
        // params and leaves RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frag_menu, parent, false);

        return new PackViewHolder(view);

    }

}
