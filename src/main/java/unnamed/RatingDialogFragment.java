/*
 * Shows a five-star rating dialog in which tapping star n paints the first n stars gold and the
 * rest gray; only the fifth star sets fiveStars. Submit records the rating twice, as a DISABLED
 * flag in the APP_RATER preferences and through PrefsManager. It then either thanks the user with
 * a toast or, for five stars, opens the app's store page, while Later only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarovel.calculatepro.R;

public class RatingDialogFragment extends DialogFragment {
    /**
     * True only while the fifth star is the last one tapped; with no star tapped it stays false,
     * so submitting then shows the toast.
     */
    private boolean fiveStars = false;

    /**
     * Shows a new instance with no fragment tag.
     */
    public static void showDialog(Context context, FragmentManager fm) {
        new RatingDialogFragment().show(fm, null);
    }

    /**
     * Tries the store app's market link first; if no activity handles it, the
     * ActivityNotFoundException leads to the web page for the same package name.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    /**
     * Starts the view intent only when some activity can resolve it; otherwise nothing happens and
     * no error is raised.
     */
    public static void openUrl(Context context, String urlStr) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom layout supplies its own buttons, and the builder is given none, so every
        // close goes through dismiss in the handlers.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.rating_dilog_layout, null, false);
        builder.setView(view);
        ImageView
                btnStar1 = view.findViewById(R.id.btnStar1),
                btnStar2 = view.findViewById(R.id.btnStar2),
                btnStar3 = view.findViewById(R.id.btnStar3),
                btnStar4 = view.findViewById(R.id.btnStar4),
                btnStar5 = view.findViewById(R.id.btnStar5);
        Button
                btnPositive = view.findViewById(R.id.btnPositive),
                btnNegative = view.findViewById(R.id.btnNegative);

        // Each star handler receives all five images and repaints the whole row, so tapping a
        // lower star after a higher one turns the higher ones gray again.
        btnStar1.setOnClickListener(v -> setOneStar(btnStar1, btnStar2, btnStar3, btnStar4, btnStar5, v));
        btnStar2.setOnClickListener(v -> setTwoStars(btnStar1, btnStar2, btnStar3, btnStar4, btnStar5, v));
        btnStar3.setOnClickListener(v -> setThreeStars(btnStar1, btnStar2, btnStar3, btnStar4, btnStar5, v));
        btnStar4.setOnClickListener(v -> setFourStars(btnStar1, btnStar2, btnStar3, btnStar4, btnStar5, v));
        btnStar5.setOnClickListener(v -> setFiveStars(btnStar1, btnStar2, btnStar3, btnStar4, btnStar5, v));
        btnPositive.setOnClickListener(v -> onSubmit(v));
        btnNegative.setOnClickListener(v -> onLater(v));

        return builder.create();
    }

    /**
     * Stars one through four each leave fiveStars false, so only the last tap decides whether the
     * store opens.
     */
    private void setOneStar(ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5, View view) {
        img1.setImageResource(R.drawable.omc1907_star_gold);
        img2.setImageResource(R.drawable.omc1907_star_gray);
        img3.setImageResource(R.drawable.omc1907_star_gray);
        img4.setImageResource(R.drawable.omc1907_star_gray);
        img5.setImageResource(R.drawable.omc1907_star_gray);
        fiveStars = false;
    }

    private void setTwoStars(ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5, View view) {
        img1.setImageResource(R.drawable.omc1907_star_gold);
        img2.setImageResource(R.drawable.omc1907_star_gold);
        img3.setImageResource(R.drawable.omc1907_star_gray);
        img4.setImageResource(R.drawable.omc1907_star_gray);
        img5.setImageResource(R.drawable.omc1907_star_gray);
        fiveStars = false;
    }

    private void setThreeStars(ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5, View view) {
        img1.setImageResource(R.drawable.omc1907_star_gold);
        img2.setImageResource(R.drawable.omc1907_star_gold);
        img3.setImageResource(R.drawable.omc1907_star_gold);
        img4.setImageResource(R.drawable.omc1907_star_gray);
        img5.setImageResource(R.drawable.omc1907_star_gray);
        fiveStars = false;
    }

    private void setFourStars(ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5, View view) {
        img1.setImageResource(R.drawable.omc1907_star_gold);
        img2.setImageResource(R.drawable.omc1907_star_gold);
        img3.setImageResource(R.drawable.omc1907_star_gold);
        img4.setImageResource(R.drawable.omc1907_star_gold);
        img5.setImageResource(R.drawable.omc1907_star_gray);
        fiveStars = false;
    }

    private void setFiveStars(ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5, View view) {
        img1.setImageResource(R.drawable.omc1907_star_gold);
        img2.setImageResource(R.drawable.omc1907_star_gold);
        img3.setImageResource(R.drawable.omc1907_star_gold);
        img4.setImageResource(R.drawable.omc1907_star_gold);
        img5.setImageResource(R.drawable.omc1907_star_gold);
        fiveStars = true;
    }

    /**
     * Both flags are written before the branch, so any submit counts as rated whatever the star
     * count; apply writes the preference asynchronously.
     */
    private void onSubmit(View view) {
        getRaterPrefs(getActivity()).edit().putBoolean("DISABLED", true).apply();
        PrefsManager.getInstance().markRated();
        if (!fiveStars) {
            Toast.makeText(getActivity(), "Thank you so much for your rating!", Toast.LENGTH_LONG).show();
            this.dismiss();
        } else {
            // For five stars the store opens first, and then the dialog closes.
            openPlayStore(getActivity());
            this.dismiss();
        }
    }

    private void onLater(View view) {
        this.dismiss();
    }

    /**
     * Opens the preference file by name on each call; MODE_PRIVATE keeps it to this app.
     */
    private SharedPreferences getRaterPrefs(Context context) {
        return context.getSharedPreferences("APP_RATER", Context.MODE_PRIVATE);
    }
}
