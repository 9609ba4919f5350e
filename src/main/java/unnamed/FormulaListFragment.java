/*
 * Shows an expandable two-level list of math or physics formula topics, and for a tapped topic a
 * full-screen dialog of captioned formula images. The int passed to newInstance is stored in the
 * arguments, read back in setupViews, and decides whether mathTopics or physicsCategories feeds a
 * FormulaGroupAdapter. Both trees are built from string resources as ResultSection groups of
 * Section entries, and each entry holds LabelPair items whose label is caption text and whose text
 * names an image. Group taps toggle a section's dirty flag and write the section back to the
 * adapter, while sub-item taps open showFormulaDialog, which loads each image after
 * resolveImageName replaces an en.png suffix with the stored language's suffix. The dialog's
 * language button leads through showLanguagePicker to setLanguage, which saves the code, asks
 * MainActivity to recreate, and dismisses the dialog held in detailDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps no topic data in fields: setupViews rebuilds the whole tree from string resources each
 * time it runs. Only the list view, the mode code and the most recent detail dialog are kept
 * between calls.
 */
public class FormulaListFragment extends BaseTabFragment {
    /**
     * Argument key for the mode code. The value stored under it is an int, and init compares it
     * with the code of MenuMode.FORMULA_TOAN.
     */
    private static final String KEY_TITLE = "title";
    /**
     * Assigned in init from lv_formulas_title, and each setup gives it one adapter, either math or
     * physics.
     */
    private ListView titleList;
    /**
     * Copied from the arguments in setupViews. A fragment must be created through newInstance;
     * otherwise getArguments() returns null and the read throws.
     */
    public int modeCode;
    /**
     * Reassigned by every showFormulaDialog call. It is null until the first sub-item tap, which
     * is why the back button and setLanguage both check it before dismissing.
     */
    public AlertDialog detailDialog;

    /**
     * The only shown way to set the mode. The int goes into a fresh Bundle under KEY_TITLE, and
     * Android keeps fragment arguments across re-creation, so setupViews can read the int even
     * after the fragment is restored.
     */
    public static FormulaListFragment newInstance(int modeCode) {
        FormulaListFragment fragment = new FormulaListFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, modeCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setupViews(View view) {
        // Must run before init, because init branches on modeCode.
        modeCode = getArguments().getInt(KEY_TITLE);
        init(view);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with attachToRoot false, as the fragment convention requires, because the
        // returned view is attached by the fragment machinery rather than here. setupViews later
        // looks up lv_formulas_title inside this frag_formulas view.
        return inflater.inflate(R.layout.frag_formulas, container, false);
    }

    /**
     * Finds the list view first, because both setup methods set their adapter on titleList.
     * modeCode must already be set, which setupViews guarantees by reading it before calling here.
     */
    private void init(View view) {
        titleList = view.findViewById(R.id.lv_formulas_title);
        // Example: newInstance(MenuMode.FORMULA_TOAN.getCode()) leads to the ten math groups. Any
        // other value, including the 0 that Bundle.getInt returns for a missing key, leads to the
        // seven physics groups.
        if (modeCode == MenuMode.FORMULA_TOAN.getCode()) {
            setupMathList(view);
        } else {
            setupPhysicsList(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the math groups once per setup and hands them to a new FormulaGroupAdapter. The
     * adapter variable is final so the anonymous listener can call setItemAt on the same adapter
     * instance that holds the list.
     */
    private void setupMathList(View view) {
        List<ResultSection> sections = mathTopics();
        final FormulaGroupAdapter mathAdapter = new FormulaGroupAdapter(getActivity(), sections);
        mathAdapter.setListener(new FormulaGroupAdapter.GroupClickListener() {
            @Override
            public void onGroupClick(View v, int group) {
                // Reads back the ResultSection and its Integer position from view tags
                // id_send_object and id_send_object_2. The cast and the unboxing throw if either
                // tag is missing or holds another type.
                ResultSection resultSection = (ResultSection) v.getTag(R.id.id_send_object);
                int index = (Integer) v.getTag(R.id.id_send_object_2);
                // Inverts the flag on every tap, so two taps restore the first state. The same
                // object is then written back at its tagged index so the adapter holds the updated
                // section.
                resultSection.setDirty(!resultSection.isDirty());
                mathAdapter.setItemAt(resultSection, index);
            }

            @Override
            public void onSubItemClick(View v) {
                // Sub-item views carry a Section under the same id_send_object tag that group
                // views use for a ResultSection. That Section's title and pairs fill the detail
                // dialog.
                Section section = (Section) v.getTag(R.id.id_send_object);
                showFormulaDialog(section);
            }
        });
        titleList.setAdapter(mathAdapter);
    }

    /**
     * Mirrors setupMathList step for step; only the source of the groups differs. Any change to
     * the tap handling therefore has to be made in both methods.
     */
    private void setupPhysicsList(View view) {
        List<ResultSection> sections = physicsCategories();
        final FormulaGroupAdapter physicsAdapter = new FormulaGroupAdapter(getActivity(), sections);
        physicsAdapter.setListener(new FormulaGroupAdapter.GroupClickListener() {
            @Override
            public void onGroupClick(View v, int group) {
                ResultSection resultSection = (ResultSection) v.getTag(R.id.id_send_object);
                int index = (Integer) v.getTag(R.id.id_send_object_2);
                // Same toggle and write-back as in the math list: the flag is inverted and the
                // section is stored again at the index taken from the view tag.
                resultSection.setDirty(!resultSection.isDirty());
                physicsAdapter.setItemAt(resultSection, index);
            }

            @Override
            public void onSubItemClick(View v) {
                Section section = (Section) v.getTag(R.id.id_send_object);
                // Opens the same detail dialog as the math list. The dialog does not depend on
                // which tree the Section came from.
                showFormulaDialog(section);
            }
        });
        titleList.setAdapter(physicsAdapter);
    }

    /**
     * Builds and shows a new dialog on each call from a Section's title and pairs. The order of
     * steps matters: the dialog is created before the listeners that dismiss it are wired, and its
     * rows are added before show so it opens already filled.
     */
    public void showFormulaDialog(Section section) {
        // The Dialog_formulas style applies only to this dialog. The language picker opened from
        // it uses the default dialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_formulas);
        // Inflated without a parent because the builder takes a detached view. The ly_formulas
        // layout inside it receives one row per pair.
        View sourceView = getLayoutInflater().inflate(R.layout.layout_formulas, null);
        builder.setView(sourceView);
        final LinearLayout contentLayout = sourceView.findViewById(R.id.ly_formulas);

        final MyText titleDetail = sourceView.findViewById(R.id.formula_detail_title);
        // The title comes straight from the Section, so it is already translated into whatever
        // resources were active when the topic tree was built.
        titleDetail.setText(section.getTitle());

        // create() runs before any listener is set, so detailDialog already points at this dialog
        // by the time a back-button tap reads it.
        detailDialog = builder.create();

        sourceView.findViewById(R.id.btn_back_detail_formulas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not when the listener is created, so the
                // tap dismisses whichever dialog detailDialog holds at that moment.
                if (detailDialog != null) {
                    detailDialog.dismiss();
                }
            }
        });

        sourceView.findViewById(R.id.btn_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on top of this dialog. Choosing a language and pressing OK
                // closes this dialog through setLanguage.
                showLanguagePicker();
            }
        });

        detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Fills the content before show. Every pair adds exactly one row, whether or not its image
        // loads.
        addFormulaImages(section.getItems(), contentLayout, section);

        detailDialog.show();
        // setLayout runs after show, once the dialog has a window, and sizes it to the screen
        // dimensions reported by MathUtils. getWindow can return null, hence the check.
        Window window = detailDialog.getWindow();
        if (window != null) {
            window.setLayout(MathUtils.getScreenWidth(), MathUtils.getScreenHeight());
        }
    }

    /**
     * Lists the fourteen codes from languageCodes as single-choice items titled
     * st_changer_language. Each row shows a localized name, but the checked index maps back into
     * the codes array, so the names array and the codes array must keep the same length and order.
     */
    public void showLanguagePicker() {
        CharSequence[] languages = languageCodes();

        // One-element array so the anonymous listeners can change the choice while the variable
        // itself stays effectively final. Example: a stored code of fr checks index 3 when the
        // dialog opens; a stored code outside the fourteen checks index 0, which is us.
        final int[] selected = {indexOfSequence(languages, LanguagePrefs.getLanguage(getActivity()))};

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.st_changer_language)
                .setSingleChoiceItems(localizedLanguageNames(languages), selected[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the tapped row. Nothing is saved until OK is pressed.
                        selected[0] = which;
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the picker and leaves the stored language unchanged.
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Converts the chosen code to a String and applies it. Example: with
                        // selected[0] equal to 7, the code ja is saved.
                        setLanguage(String.valueOf(languages[selected[0]]));
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Saves the code with the application context, then calls recreateWithMode on the host, then
     * closes any open formula dialog. The code is saved first so it is already stored when
     * recreateWithMode runs. The host activity must be a MainActivity, or the cast throws
     * ClassCastException.
     */
    public void setLanguage(String code) {
        LanguagePrefs.setLanguage(AppController.getInstance().getContext(), code);
        ((MainActivity) getActivity()).recreateWithMode();

        if (detailDialog != null) {
            detailDialog.dismiss();
        }
    }

    /**
     * Linear search using equals on each element; it returns the first matching index. It returns
     * 0 when nothing matches, and also for an empty array, so the first code becomes the default
     * choice. A null target never matches, while a null element in values would throw.
     */
    private int indexOfSequence(CharSequence[] values, CharSequence target) {
        int count = values.length;
        for (int i = 0; i < count; i++) {
            if (values[i].equals(target)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fourteen codes in picker order; the first, us, is also the fallback selection. A code added
     * here gets a display name from displayNameFor, but it shows English images unless the two
     * image tables below also gain a case for it.
     */
    private CharSequence[] languageCodes() {
        return new CharSequence[]{"us", "de", "es", "fr", "hr", "hu", "id", "ja", "ms", "pt", "ru", "tr", "vi", "zh"};
    }

    /**
     * Builds a parallel array in which names[i] is the display name of codes[i], so the index the
     * dialog reports is valid in both arrays.
     */
    private CharSequence[] localizedLanguageNames(CharSequence[] codes) {
        CharSequence[] names = new CharSequence[codes.length];
        int count = codes.length;
        for (int i = 0; i < count; i++) {
            names[i] = displayNameFor(String.valueOf(codes[i]));
        }
        return names;
    }

    /**
     * Names the language in the locale that localeForCode returns. For example, de is shown in
     * German as Deutsch and fr in French as français, while es falls back to Locale.US and is
     * shown in English as Spanish.
     */
    private CharSequence displayNameFor(String code) {
        return new Locale(code).getDisplayName(localeForCode(code));
    }

    /**
     * Only four codes get a locale of their own. The us case and the default both return
     * Locale.US, so the other ten codes and any unknown code are also named in English.
     */
    private Locale localeForCode(String code) {
        switch (code) {
            case "us": return Locale.US;
            case "de": return Locale.GERMANY;
            case "fr": return Locale.FRANCE;
            case "ja": return Locale.JAPAN;
            default: return Locale.US;
        }
    }

    /**
     * Appends one inflated a_foormulas row per pair, in list order. The pair's label goes to
     * title_formulas and its text is treated as an image name. An empty list adds no rows, and the
     * dialog then shows only its title.
     */
    private void addFormulaImages(List<LabelPair> pairs, LinearLayout container, Section section) {
        for (LabelPair pair : pairs) {
            View layout = getLayoutInflater().inflate(R.layout.a_foormulas, null);
            ImageView imageView = layout.findViewById(R.id.img_formulas);
            MyText title = layout.findViewById(R.id.title_formulas);
            title.setText(pair.getLabel());
            // Replaces the language suffix before loading. Names that do not end in en.png pass
            // through unchanged.
            String imageName = resolveImageName(pair.getText());
            // load reads the named image using the fragment's context, and prepare processes the
            // result. Only a null result from prepare counts as failure here.
            Bitmap bitmap = ImageLoader.prepare(ImageLoader.load(getContext(), imageName));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                container.addView(layout);
            } else {
                // The error drawable replaces a missing image, so the caption row still appears
                // and the rows stay in the same order as the pairs.
                imageView.setImageResource(R.drawable.error);
                container.addView(layout);
            }
        }
    }

    // Swaps a trailing "en.png" for the image suffix of the current language.
    private String resolveImageName(String base) {
        // Only names ending in en.png are changed. Example: with stored language de, a name like
        // aSlideen.png becomes aSlidede.png, and one like b2en.png becomes b2de.png.
        if (base.endsWith("en.png")) {
            // contains is case-sensitive, so only names holding Slide exactly use the slide table,
            // which also covers hr and ja. With ja stored, a Slide name ends in ja.png while any
            // other name keeps en.png.
            if (base.contains("Slide")) {
                return slideImageName(base);
            }
            return localeImageName(base);
        }
        return base;
    }

    private String slideImageName(String base) {
        // Six is the length of en.png, so the cut keeps everything before that suffix. Example:
        // aSlideen.png has 12 characters; the first 6, aSlide, are kept and the new suffix is
        // appended.
        return base.substring(0, base.length() - 6) + slideImageForLanguage();
    }

    private String localeImageName(String base) {
        // Uses the same six-character cut as slideImageName, but takes the new suffix from
        // imageForLanguage.
        return base.substring(0, base.length() - 6) + imageForLanguage();
    }

    /**
     * Maps the stored language code to an image suffix. Codes without a case here, such as us, hu,
     * id, ms and zh, fall back to en.png, so those languages see the English images.
     */
    private String slideImageForLanguage() {
        switch (LanguagePrefs.getLanguage(getActivity())) {
            case "de": return "de.png";
            case "es": return "es.png";
            case "fa": return "fa.png";
            case "fr": return "fr.png";
            case "hr": return "hr.png";
            case "ja": return "ja.png";
            case "pt": return "pt.png";
            case "ru": return "ru.png";
            case "tr": return "tr.png";
            case "vi": return "vi.png";
            default: return "en.png";
        }
    }

    /**
     * Same mapping as slideImageForLanguage except that hr and ja have no case and fall back to
     * en.png. The two tables are separate, so a new language has to be added to each one.
     */
    private String imageForLanguage() {
        switch (LanguagePrefs.getLanguage(getActivity())) {
            case "de": return "de.png";
            case "es": return "es.png";
            case "fa": return "fa.png";
            case "fr": return "fr.png";
            case "pt": return "pt.png";
            case "ru": return "ru.png";
            case "tr": return "tr.png";
            case "vi": return "vi.png";
            default: return "en.png";
        }
    }

    /**
     * Seven groups in display order, each with a translated title and a list from one helper. The
     * order of this list is the order handed to the adapter.
     */
    private List<ResultSection> physicsCategories() {
        List<ResultSection> categories = new ArrayList<>();
        categories.add(new ResultSection(getString(R.string.machanics), mechanicsTopics()));
        categories.add(new ResultSection(getString(R.string.electricity), electricityTopics()));
        categories.add(new ResultSection(getString(R.string.thermal_physics), thermalPhysicsTopics()));
        categories.add(new ResultSection(getString(R.string.periodic_motion), periodicMotionTopics()));
        categories.add(new ResultSection(getString(R.string.optics), opticsTopics()));
        categories.add(new ResultSection(getString(R.string.atomic_physics), atomicPhysicsTopics()));
        categories.add(new ResultSection(getString(R.string.constants), constantFormulas()));
        return categories;
    }

    /**
     * Thirty-one sections. All but the last use the two-argument constructor, and the Greek
     * alphabet section alone passes 2 as a third argument. Every helper returns one pair whose
     * image name comes from an fContans string.
     */
    private List<Section> constantFormulas() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.alpha_particle_mass), alphaParticleMassEntry()));
        sections.add(new Section(getString(R.string.atomic_mass_constant), atomicMassConstantEntry()));
        sections.add(new Section(getString(R.string.atomic_unit_of_energy), atomicUnitOfEnergyEntry()));
        sections.add(new Section(getString(R.string.atomic_unit_of_force), atomicUnitOfForceEntry()));
        sections.add(new Section(getString(R.string.atomic_unit_of_length), atomicUnitOfLengthEntry()));
        sections.add(new Section(getString(R.string.atomic_unit_of_mass), atomicUnitOfMassEntry()));
        sections.add(new Section(getString(R.string.avogadro_constant), avogadroConstantEntry()));
        sections.add(new Section(getString(R.string.bohr_radius), bohrRadiusEntry()));
        sections.add(new Section(getString(R.string.boltzmann_constant), boltzmannConstantEntry()));
        sections.add(new Section(getString(R.string.classical_electron_radius), classicalElectronRadiusEntry()));
        sections.add(new Section(getString(R.string.elementary_charge), elementaryChargeEntry()));
        sections.add(new Section(getString(R.string.earth_mass), earthMassEntry()));
        sections.add(new Section(getString(R.string.earth_equatorial_radius), earthEquatorialRadiusEntry()));
        sections.add(new Section(getString(R.string.earth_mean_orbital_velocity), earthOrbitalVelocityEntry()));
        sections.add(new Section(getString(R.string.earth_rotational_angular_velocity), earthRotationalVelocityEntry()));
        sections.add(new Section(getString(R.string.faraday_constant), faradayConstantEntry()));
        sections.add(new Section(getString(R.string.gas_constant), gasConstantEntry()));
        sections.add(new Section(getString(R.string.molar_mass_constant), molarMassConstantEntry()));
        sections.add(new Section(getString(R.string.molar_volume_of_ideal_gas), molarVolumeEntry()));
        sections.add(new Section(getString(R.string.neutron_mass), neutronMassEntry()));
        sections.add(new Section(getString(R.string.newtonian_constant_of_gravitation), newtonianGravitationEntry()));
        sections.add(new Section(getString(R.string.planck_constant), planckConstantEntry()));
        sections.add(new Section(getString(R.string.planck_mass), planckMassEntry()));
        sections.add(new Section(getString(R.string.proton_mass), protonMassEntry()));
        sections.add(new Section(getString(R.string.proton_electron_mass_ratio), protonElectronMassRatioEntry()));
        sections.add(new Section(getString(R.string.speed_of_light_in_vacuum), speedOfLightEntry()));
        sections.add(new Section(getString(R.string.standard_acceleration_of_gravity), standardAccelerationOfGravityEntry()));
        sections.add(new Section(getString(R.string.standard_atmosphere), standardAtmosphereEntry()));
        sections.add(new Section(getString(R.string.standard_reference_sound_intensity), standardReferenceSoundIntensityEntry()));
        sections.add(new Section(getString(R.string.stefan_boltzmann_constant), stefanBoltzmannEntry()));
        sections.add(new Section(getString(R.string.greek_alphabet), greekAlphabetEntry(), 2));
        return sections;
    }

    /**
     * Last of the 31 constants sections. It is the only constants entry whose pair has a label of
     * its own, greek_alphabet_1, placed over the fContans34 image.
     */
    private List<LabelPair> greekAlphabetEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.greek_alphabet_1), getString(R.string.fContans34)));
        return pairs;
    }

    /**
     * Thirtieth constants section, for Stefan–Boltzmann. Its label comes from the shared empty
     * resource, like most constants, and its image name from fContans33.
     */
    private List<LabelPair> stefanBoltzmannEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans33)));
        return pairs;
    }

    /**
     * Twenty-ninth constants section, for the reference sound intensity. The label uses the shared
     * empty resource and the image name comes from fContans32.
     */
    private List<LabelPair> standardReferenceSoundIntensityEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans32)));
        return pairs;
    }

    /**
     * Twenty-eighth constants section, for the standard atmosphere. It pairs the shared empty
     * label with the fContans31 image name.
     */
    private List<LabelPair> standardAtmosphereEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans31)));
        return pairs;
    }

    /**
     * Twenty-seventh constants section, for standard gravity acceleration. Its one row shows the
     * image named by fContans30.
     */
    private List<LabelPair> standardAccelerationOfGravityEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans30)));
        return pairs;
    }

    /**
     * Twenty-sixth constants section, for the speed of light. It uses the fContans29 image under
     * the shared empty label.
     */
    private List<LabelPair> speedOfLightEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans29)));
        return pairs;
    }

    /**
     * Twenty-fifth constants section, for the proton–electron mass ratio. It reads fContans28 for
     * the image name.
     */
    private List<LabelPair> protonElectronMassRatioEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans28)));
        return pairs;
    }

    /**
     * Twenty-fourth constants section, for the proton mass. It reads fContans27; the label, as in
     * its neighbours, is the shared empty resource.
     */
    private List<LabelPair> protonMassEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans27)));
        return pairs;
    }

    /**
     * Twenty-third constants section, for the Planck mass. It reads the fContans26 image name.
     */
    private List<LabelPair> planckMassEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans26)));
        return pairs;
    }

    /**
     * Twenty-second constants section, for the Planck constant. It reads fContans25; key numbers
     * here no longer match list positions.
     */
    private List<LabelPair> planckConstantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans25)));
        return pairs;
    }

    /**
     * Twenty-first constants section, for the gravitational constant. It reads the image name from
     * fContans23.
     */
    private List<LabelPair> newtonianGravitationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans23)));
        return pairs;
    }

    /**
     * Twentieth constants section, for the neutron mass. It reads fContans22.
     */
    private List<LabelPair> neutronMassEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans22)));
        return pairs;
    }

    /**
     * Nineteenth constants section, for the molar volume of an ideal gas. It reads fContans21.
     */
    private List<LabelPair> molarVolumeEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans21)));
        return pairs;
    }

    /**
     * Eighteenth constants section, for the molar mass constant. It reads fContans20.
     */
    private List<LabelPair> molarMassConstantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans20)));
        return pairs;
    }

    /**
     * Seventeenth constants section, for the gas constant. It reads fContans17 under the shared
     * empty label.
     */
    private List<LabelPair> gasConstantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans17)));
        return pairs;
    }

    /**
     * Sixteenth constants section, for the Faraday constant. It reads fContans16.
     */
    private List<LabelPair> faradayConstantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans16)));
        return pairs;
    }

    /**
     * Fifteenth constants section, for Earth's rotational angular velocity. It reads fContans15.
     */
    private List<LabelPair> earthRotationalVelocityEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans15)));
        return pairs;
    }

    /**
     * Fourteenth constants section, for Earth's mean orbital velocity. It reads fContans14.
     */
    private List<LabelPair> earthOrbitalVelocityEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans14)));
        return pairs;
    }

    /**
     * Thirteenth constants section, for Earth's equatorial radius. It reads fContans13.
     */
    private List<LabelPair> earthEquatorialRadiusEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans13)));
        return pairs;
    }

    /**
     * Twelfth constants section, for Earth's mass. It reads fContans12.
     */
    private List<LabelPair> earthMassEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans12)));
        return pairs;
    }

    /**
     * Eleventh constants section, for the elementary charge. It reads fContans11.
     */
    private List<LabelPair> elementaryChargeEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans11)));
        return pairs;
    }

    /**
     * Tenth constants section, for the classical electron radius. It reads fContans10.
     */
    private List<LabelPair> classicalElectronRadiusEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans10)));
        return pairs;
    }

    /**
     * Ninth constants section, for the Boltzmann constant. It reads fContans09.
     */
    private List<LabelPair> boltzmannConstantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans09)));
        return pairs;
    }

    /**
     * Eighth constants section, for the Bohr radius. It reads fContans08.
     */
    private List<LabelPair> bohrRadiusEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans08)));
        return pairs;
    }

    /**
     * Seventh constants section, for the Avogadro constant. It reads fContans07.
     */
    private List<LabelPair> avogadroConstantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans07)));
        return pairs;
    }

    /**
     * Sixth constants section, for the atomic unit of mass. It reads fContans06.
     */
    private List<LabelPair> atomicUnitOfMassEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans06)));
        return pairs;
    }

    /**
     * Fifth constants section, for the atomic unit of length. It reads fContans05.
     */
    private List<LabelPair> atomicUnitOfLengthEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans05)));
        return pairs;
    }

    /**
     * Fourth constants section, for the atomic unit of force. It reads fContans04.
     */
    private List<LabelPair> atomicUnitOfForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans04)));
        return pairs;
    }

    /**
     * Third constants section, for the atomic unit of energy. It reads fContans03.
     */
    private List<LabelPair> atomicUnitOfEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans03)));
        return pairs;
    }

    /**
     * Second constants section, for the atomic mass constant. It reads fContans02.
     */
    private List<LabelPair> atomicMassConstantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans02)));
        return pairs;
    }

    /**
     * First constants section, for the alpha particle mass. It reads fContans01 under the shared
     * empty label.
     */
    private List<LabelPair> alphaParticleMassEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.fContans01)));
        return pairs;
    }

    /**
     * Eight sections. Only radioactive decay passes 2 as a third argument. Their helpers read
     * f6Hatnhan keys 00 through 09en and 12.
     */
    private List<Section> atomicPhysicsTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.mass_energy_equivalence), massEnergyEquivalenceEntry()));
        sections.add(new Section(getString(R.string.lengt_contraction), lengthContractionEntry()));
        sections.add(new Section(getString(R.string.relativistic_mass), relativisticMassEntry()));
        sections.add(new Section(getString(R.string.time_dilation), timeDilationEntry()));
        sections.add(new Section(getString(R.string.nuclear_makeup), nuclearMakeupEntry()));
        sections.add(new Section(getString(R.string.nuclear_reaction), nuclearReactionEntries()));
        sections.add(new Section(getString(R.string.radioactive_decay), radioactiveDecayEntries(), 2));
        sections.add(new Section(getString(R.string.amount_of_radioactivity), amountOfRadioactivityEntry()));
        return sections;
    }

    /**
     * Eighth and last atomic section. Its labeled pair shows the f6Hatnhan12 image.
     */
    private List<LabelPair> amountOfRadioactivityEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.amount_of_radioactivity_1), getString(R.string.f6Hatnhan12)));
        return pairs;
    }

    /**
     * Two pairs for the radioactive decay section, which passes 2. The second key name ends in en;
     * if its string ends in en.png, resolveImageName swaps that suffix for the stored language's.
     */
    private List<LabelPair> radioactiveDecayEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.radioactive_decay_1), getString(R.string.f6Hatnhan08)));
        pairs.add(new LabelPair(getString(R.string.radioactive_decay_2), getString(R.string.f6Hatnhan09en)));
        return pairs;
    }

    /**
     * Three pairs in the nuclear reaction section. The first uses the shared empty label and the
     * other two have their own labels, over images f6Hatnhan05 to 07.
     */
    private List<LabelPair> nuclearReactionEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f6Hatnhan05)));
        pairs.add(new LabelPair(getString(R.string.nuclear_reaction_2), getString(R.string.f6Hatnhan06)));
        pairs.add(new LabelPair(getString(R.string.nuclear_reaction_3), getString(R.string.f6Hatnhan07)));
        return pairs;
    }

    /**
     * Fifth atomic section, nuclear makeup. It has one labeled pair over the f6Hatnhan04 image.
     */
    private List<LabelPair> nuclearMakeupEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.nuclear_makeup_1), getString(R.string.f6Hatnhan04)));
        return pairs;
    }

    /**
     * Fourth atomic section, time dilation. It pairs the shared empty label with the f6Hatnhan03
     * image.
     */
    private List<LabelPair> timeDilationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f6Hatnhan03)));
        return pairs;
    }

    /**
     * Third atomic section, relativistic mass. It has one labeled pair reading f6Hatnhan02.
     */
    private List<LabelPair> relativisticMassEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.relativistic_mass_1), getString(R.string.f6Hatnhan02)));
        return pairs;
    }

    /**
     * Second atomic section; the title resource is named lengt_contraction as it stands. It reads
     * the f6Hatnhan01 image.
     */
    private List<LabelPair> lengthContractionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.lengt_contraction_1), getString(R.string.f6Hatnhan01)));
        return pairs;
    }

    /**
     * First atomic section, mass–energy equivalence. It has one labeled pair over f6Hatnhan00, the
     * only key in this set numbered 00.
     */
    private List<LabelPair> massEnergyEquivalenceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.mass_energy_equivalence_1), getString(R.string.f6Hatnhan00)));
        return pairs;
    }

    /**
     * Eleven optics sections. Law of refraction and prism pass 2 as a third argument. The helpers
     * read f5Quang keys 01 to 08, 10 to 12 and 20 to 22.
     */
    private List<Section> opticsTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.laws_of_reflection), lawsOfReflectionEntry()));
        sections.add(new Section(getString(R.string.refractive_index), refractiveIndexEntry()));
        sections.add(new Section(getString(R.string.law_of_refraction), lawOfRefractionEntries(), 2));
        sections.add(new Section(getString(R.string.total_reflection_phenomenon), totalReflectionEntry()));
        sections.add(new Section(getString(R.string.prism), prismEntries(), 2));
        sections.add(new Section(getString(R.string.thin_lens), thinLensEntry()));
        sections.add(new Section(getString(R.string.magnification_factor), magnificationEntry()));
        sections.add(new Section(getString(R.string.power_of_the_lens), lensPowerEntry()));
        sections.add(new Section(getString(R.string.photon_energy), photonEnergyEntry()));
        sections.add(new Section(getString(R.string.condition_to_have_photoelectric_effect), photoelectricConditionEntry()));
        sections.add(new Section(getString(R.string.einstein_equation_about_photoelectric_effect), einsteinPhotoelectricEntry()));
        return sections;
    }

    /**
     * Eleventh and last optics section, for the photoelectric equation. It has one labeled pair
     * reading f5Quang22.
     */
    private List<LabelPair> einsteinPhotoelectricEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.einstein_equation_about_photoelectric_effect_1), getString(R.string.f5Quang22)));
        return pairs;
    }

    /**
     * Tenth optics section. Its label uses the resource condition_11 rather than a name derived
     * from the section title, and its image name comes from f5Quang21.
     */
    private List<LabelPair> photoelectricConditionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.condition_11), getString(R.string.f5Quang21)));
        return pairs;
    }

    /**
     * Ninth optics section, photon energy. It has one labeled pair reading f5Quang20.
     */
    private List<LabelPair> photonEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.photon_energy_1), getString(R.string.f5Quang20)));
        return pairs;
    }

    /**
     * Eighth optics section, lens power. It reads f5Quang12.
     */
    private List<LabelPair> lensPowerEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.power_of_the_lens_1), getString(R.string.f5Quang12)));
        return pairs;
    }

    /**
     * Seventh optics section, magnification. It reads f5Quang11.
     */
    private List<LabelPair> magnificationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.magnification_factor_1), getString(R.string.f5Quang11)));
        return pairs;
    }

    /**
     * Sixth optics section, thin lens. It reads f5Quang10.
     */
    private List<LabelPair> thinLensEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.thin_lens_1), getString(R.string.f5Quang10)));
        return pairs;
    }

    /**
     * Three labeled pairs for the prism section, which passes 2. They show images f5Quang06 to 08
     * in order.
     */
    private List<LabelPair> prismEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.prism_1), getString(R.string.f5Quang06)));
        pairs.add(new LabelPair(getString(R.string.prism_2), getString(R.string.f5Quang07)));
        pairs.add(new LabelPair(getString(R.string.prism_3), getString(R.string.f5Quang08)));
        return pairs;
    }

    /**
     * Fourth optics section, total reflection. It has one labeled pair reading f5Quang05.
     */
    private List<LabelPair> totalReflectionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.total_reflection_phenomenon_1), getString(R.string.f5Quang05)));
        return pairs;
    }

    /**
     * Two labeled pairs for the law of refraction section, which passes 2. They read f5Quang03 and
     * f5Quang04.
     */
    private List<LabelPair> lawOfRefractionEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.law_of_refraction_1), getString(R.string.f5Quang03)));
        pairs.add(new LabelPair(getString(R.string.law_of_refraction_2), getString(R.string.f5Quang04)));
        return pairs;
    }

    /**
     * Second optics section, refractive index. It reads f5Quang02.
     */
    private List<LabelPair> refractiveIndexEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.refractive_index_1), getString(R.string.f5Quang02)));
        return pairs;
    }

    /**
     * First optics section, laws of reflection. It reads f5Quang01.
     */
    private List<LabelPair> lawsOfReflectionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.laws_of_reflection_1), getString(R.string.f5Quang01)));
        return pairs;
    }

    /**
     * Seventeen sections for periodic motion, waves and sound. Only wave interference passes 2 as
     * a third argument. The helpers read f4Daodong keys 01 to 18.
     */
    private List<Section> periodicMotionTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.spring), springEntry()));
        sections.add(new Section(getString(R.string.springs_in_series), springsInSeriesEntry()));
        sections.add(new Section(getString(R.string.springs_in_parallel), springsInParallelEntry()));
        sections.add(new Section(getString(R.string.simple_pendulum), simplePendulumEntry()));
        sections.add(new Section(getString(R.string.motion_equations), motionEquationsEntry()));
        sections.add(new Section(getString(R.string.energy_f), springEnergyEntry()));
        sections.add(new Section(getString(R.string.change_period_following_change_temperature), changePeriodTemperatureEntry()));
        sections.add(new Section(getString(R.string.change_period_following_change_height), changePeriodHeightEntry()));
        sections.add(new Section(getString(R.string.pendulum), pendulumEntry()));
        sections.add(new Section(getString(R.string.wavelength), wavelengthEntry()));
        sections.add(new Section(getString(R.string.function_of_wave_some_points), waveFunctionEntry()));
        sections.add(new Section(getString(R.string.wave_interference), waveInterferenceEntry(), 2));
        sections.add(new Section(getString(R.string.sound_speed), soundSpeedEntry()));
        sections.add(new Section(getString(R.string.sound_intensity), soundIntensityEntry()));
        sections.add(new Section(getString(R.string.sound_intensity_level), soundIntensityLevelEntry()));
        sections.add(new Section(getString(R.string.the_doppler_effect), dopplerEffectEntry()));
        sections.add(new Section(getString(R.string.sound_speed_in_gases), soundSpeedInGasesEntries()));
        return sections;
    }

    /**
     * Eighth periodic section, change of period with height. It has one labeled pair reading
     * f4Daodong08.
     */
    private List<LabelPair> changePeriodHeightEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.change_period_following_change_height_1), getString(R.string.f4Daodong08)));
        return pairs;
    }

    /**
     * Seventeenth and last periodic section, sound speed in gases. It has two labeled pairs
     * reading f4Daodong17 and 18.
     */
    private List<LabelPair> soundSpeedInGasesEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.sound_speed_in_gases_1), getString(R.string.f4Daodong17)));
        pairs.add(new LabelPair(getString(R.string.sound_speed_in_gases_2), getString(R.string.f4Daodong18)));
        return pairs;
    }

    /**
     * Sixteenth periodic section, the Doppler effect. It reads f4Daodong16.
     */
    private List<LabelPair> dopplerEffectEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.the_doppler_effect_1), getString(R.string.f4Daodong16)));
        return pairs;
    }

    /**
     * Fifteenth periodic section, sound intensity level. It reads f4Daodong15.
     */
    private List<LabelPair> soundIntensityLevelEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.sound_intensity_level_1), getString(R.string.f4Daodong15)));
        return pairs;
    }

    /**
     * Fourteenth periodic section, sound intensity. It reads f4Daodong14.
     */
    private List<LabelPair> soundIntensityEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.sound_intensity_1), getString(R.string.f4Daodong14)));
        return pairs;
    }

    /**
     * Thirteenth periodic section, sound speed. It reads f4Daodong13.
     */
    private List<LabelPair> soundSpeedEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.sound_speed_1), getString(R.string.f4Daodong13)));
        return pairs;
    }

    /**
     * Twelfth periodic section, wave interference, which passes 2. Its key name ends in en, so if
     * the string ends in en.png the dialog loads the stored language's variant.
     */
    private List<LabelPair> waveInterferenceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.wave_interference_1), getString(R.string.f4Daodong12en)));
        return pairs;
    }

    /**
     * Eleventh periodic section, wave function at some points. It pairs the shared empty label
     * with f4Daodong11.
     */
    private List<LabelPair> waveFunctionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Daodong11)));
        return pairs;
    }

    /**
     * Tenth periodic section, wavelength. It pairs the shared empty label with f4Daodong10.
     */
    private List<LabelPair> wavelengthEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Daodong10)));
        return pairs;
    }

    /**
     * Ninth periodic section, pendulum. It has one labeled pair reading f4Daodong09.
     */
    private List<LabelPair> pendulumEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.pendulum_1), getString(R.string.f4Daodong09)));
        return pairs;
    }

    /**
     * Seventh periodic section, change of period with temperature. It reads f4Daodong07.
     */
    private List<LabelPair> changePeriodTemperatureEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.change_period_following_change_temperature_1), getString(R.string.f4Daodong07)));
        return pairs;
    }

    /**
     * Sixth periodic section. The title uses energy_f while the pair label uses energy_1, over the
     * f4Daodong06 image.
     */
    private List<LabelPair> springEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.energy_1), getString(R.string.f4Daodong06)));
        return pairs;
    }

    /**
     * Fifth periodic section, motion equations. It reads f4Daodong05.
     */
    private List<LabelPair> motionEquationsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.motion_equations_1), getString(R.string.f4Daodong05)));
        return pairs;
    }

    /**
     * Fourth periodic section, simple pendulum. It reads f4Daodong04.
     */
    private List<LabelPair> simplePendulumEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.simple_pendulum_1), getString(R.string.f4Daodong04)));
        return pairs;
    }

    /**
     * Third periodic section, springs in parallel. It uses the shared empty label with
     * f4Daodong03.
     */
    private List<LabelPair> springsInParallelEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Daodong03)));
        return pairs;
    }

    /**
     * Second periodic section, springs in series. It has one labeled pair reading f4Daodong02.
     */
    private List<LabelPair> springsInSeriesEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.springs_in_series_1), getString(R.string.f4Daodong02)));
        return pairs;
    }

    /**
     * First periodic section, spring. It reads f4Daodong01.
     */
    private List<LabelPair> springEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.spring_1), getString(R.string.f4Daodong01)));
        return pairs;
    }

    /**
     * Seventeen thermal sections. Five pass 2 as a third argument: Gay-Lussac, heat, fusion, first
     * law for ideal gases and second law. The helpers read f3Nhiet keys 01 to 08 and 10 to 26.
     */
    private List<Section> thermalPhysicsTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.kelvin_temperature), kelvinTemperatureEntry()));
        sections.add(new Section(getString(R.string.equation_of_state), equationOfStateEntry()));
        sections.add(new Section(getString(R.string.ideal_gas_law), idealGasLawEntry()));
        sections.add(new Section(getString(R.string.boyle_law_for_pressure), boyleLawEntry()));
        sections.add(new Section(getString(R.string.gay_lussac_law_of_pressure_temperature), gayLussacLawEntries(), 2));
        sections.add(new Section(getString(R.string.charles_law_of_volumes), charlesLawEntry()));
        sections.add(new Section(getString(R.string.heat), heatEntries(), 2));
        sections.add(new Section(getString(R.string.fusion_freezing_or_solidification), fusionEntries(), 2));
        sections.add(new Section(getString(R.string.vaporization), vaporizationEntries()));
        sections.add(new Section(getString(R.string.linear_expansion), linearExpansionEntry()));
        sections.add(new Section(getString(R.string.volume_expansion), volumeExpansionEntry()));
        sections.add(new Section(getString(R.string.area_expansion), areaExpansionEntry()));
        sections.add(new Section(getString(R.string.change_of_density), densityChangeEntry()));
        sections.add(new Section(getString(R.string.change_of_diameter_of_the_cross_section_of_a_solid), crossSectionChangeEntry()));
        sections.add(new Section(getString(R.string.the_first_law_of_thermodynamics), firstLawThermodynamicsEntry()));
        sections.add(new Section(getString(R.string.application_of_first_law_to_ideal_gas_laws), firstLawIdealGasEntries(), 2));
        sections.add(new Section(getString(R.string.the_second_law_of_thermodynamics), secondLawThermodynamicsEntries(), 2));
        return sections;
    }

    /**
     * Three pairs for the second law section. The first label joins two strings with a newline
     * character, and the images appear in key order 25, 24, 26. Key 24 is also the third image of
     * the first-law ideal-gas section.
     */
    private List<LabelPair> secondLawThermodynamicsEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.the_second_law_of_thermodynamics_1) + "\n" + getString(R.string.the_second_law_of_thermodynamics_1_1), getString(R.string.f3Nhiet25)));
        pairs.add(new LabelPair(getString(R.string.the_second_law_of_thermodynamics_2), getString(R.string.f3Nhiet24)));
        pairs.add(new LabelPair(getString(R.string.the_second_law_of_thermodynamics_3), getString(R.string.f3Nhiet26)));
        return pairs;
    }

    /**
     * Three labeled pairs for the first law applied to ideal gases, which passes 2. They read
     * f3Nhiet22, 23 and 24, the last of which the second law section also shows.
     */
    private List<LabelPair> firstLawIdealGasEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.application_of_first_law_to_ideal_gas_laws_1), getString(R.string.f3Nhiet22)));
        pairs.add(new LabelPair(getString(R.string.application_of_first_law_to_ideal_gas_laws_2), getString(R.string.f3Nhiet23)));
        pairs.add(new LabelPair(getString(R.string.application_of_first_law_to_ideal_gas_laws_3), getString(R.string.f3Nhiet24)));
        return pairs;
    }

    /**
     * Fifteenth thermal section, the first law of thermodynamics. It has one labeled pair reading
     * f3Nhiet21.
     */
    private List<LabelPair> firstLawThermodynamicsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.the_first_law_of_thermodynamics_1), getString(R.string.f3Nhiet21)));
        return pairs;
    }

    /**
     * Fourteenth thermal section, change of a solid's cross-section diameter. It pairs the shared
     * empty label with f3Nhiet20.
     */
    private List<LabelPair> crossSectionChangeEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Nhiet20)));
        return pairs;
    }

    /**
     * Thirteenth thermal section, change of density. It reads f3Nhiet19.
     */
    private List<LabelPair> densityChangeEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.change_of_density_1), getString(R.string.f3Nhiet19)));
        return pairs;
    }

    /**
     * Twelfth thermal section, area expansion. It pairs the shared empty label with f3Nhiet18.
     */
    private List<LabelPair> areaExpansionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Nhiet18)));
        return pairs;
    }

    /**
     * Eleventh thermal section, volume expansion. It pairs the shared empty label with f3Nhiet17.
     */
    private List<LabelPair> volumeExpansionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Nhiet17)));
        return pairs;
    }

    /**
     * Tenth thermal section, linear expansion. It has one labeled pair reading f3Nhiet16.
     */
    private List<LabelPair> linearExpansionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.linear_expansion_1), getString(R.string.f3Nhiet16)));
        return pairs;
    }

    /**
     * Two labeled pairs for vaporization, a section built with the two-argument constructor. The
     * second key ends in en and is subject to the en.png suffix swap.
     */
    private List<LabelPair> vaporizationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.vaporization_1), getString(R.string.f3Nhiet14)));
        pairs.add(new LabelPair(getString(R.string.vaporization_2), getString(R.string.f3Nhiet15en)));
        return pairs;
    }

    /**
     * Two labeled pairs for fusion, which passes 2. The second key, f3Nhiet13en, is subject to the
     * en.png suffix swap.
     */
    private List<LabelPair> fusionEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.fusion_freezing_or_solidification_1), getString(R.string.f3Nhiet12)));
        pairs.add(new LabelPair(getString(R.string.fusion_freezing_or_solidification_2), getString(R.string.f3Nhiet13en)));
        return pairs;
    }

    /**
     * Two labeled pairs for heat, which passes 2. The second key, f3Nhiet11en, is subject to the
     * en.png suffix swap.
     */
    private List<LabelPair> heatEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.heat_1), getString(R.string.f3Nhiet10)));
        pairs.add(new LabelPair(getString(R.string.heat_2), getString(R.string.f3Nhiet11en)));
        return pairs;
    }

    /**
     * Sixth thermal section, Charles's law. It reads f3Nhiet08.
     */
    private List<LabelPair> charlesLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.charles_law_of_volumes_1), getString(R.string.f3Nhiet08)));
        return pairs;
    }

    /**
     * Three labeled pairs for the Gay-Lussac section, which passes 2. They show f3Nhiet05 to 07 in
     * order.
     */
    private List<LabelPair> gayLussacLawEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.gay_lussac_law_of_pressure_temperature_1), getString(R.string.f3Nhiet05)));
        pairs.add(new LabelPair(getString(R.string.gay_lussac_law_of_pressure_temperature_2), getString(R.string.f3Nhiet06)));
        pairs.add(new LabelPair(getString(R.string.gay_lussac_law_of_pressure_temperature_3), getString(R.string.f3Nhiet07)));
        return pairs;
    }

    /**
     * Fourth thermal section, Boyle's law. It reads f3Nhiet04.
     */
    private List<LabelPair> boyleLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.boyle_law_for_pressure_1), getString(R.string.f3Nhiet04)));
        return pairs;
    }

    /**
     * Third thermal section, the ideal gas law. It pairs the shared empty label with f3Nhiet03.
     */
    private List<LabelPair> idealGasLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Nhiet03)));
        return pairs;
    }

    /**
     * Second thermal section, the equation of state. It reads f3Nhiet02.
     */
    private List<LabelPair> equationOfStateEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.equation_of_state_1), getString(R.string.f3Nhiet02)));
        return pairs;
    }

    /**
     * First thermal section, Kelvin temperature. It reads f3Nhiet01.
     */
    private List<LabelPair> kelvinTemperatureEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.kelvin_temperature_1), getString(R.string.f3Nhiet01)));
        return pairs;
    }

    /**
     * Forty-eight electricity and magnetism sections, the largest physics group. Only electrical
     * resonance passes 2 as a third argument. The helpers read f2Elec keys between 01 and 70.
     */
    private List<Section> electricityTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.coulomb_law), coulombLawEntry()));
        sections.add(new Section(getString(R.string.electric_fields), electricFieldsEntry()));
        sections.add(new Section(getString(R.string.the_principle_of_superposition_for_electric_fields), superpositionEntries()));
        sections.add(new Section(getString(R.string.work_of_electric_force), electricWorkEntry()));
        sections.add(new Section(getString(R.string.electric_potential_difference), potentialDifferenceEntry()));
        sections.add(new Section(getString(R.string.relation_between_e_and_u), relationEUEntry()));
        sections.add(new Section(getString(R.string.capacitance), capacitanceEntry()));
        sections.add(new Section(getString(R.string.capacitor), capacitorEntry()));
        sections.add(new Section(getString(R.string.capacitances_in_series), capacitancesSeriesEntry()));
        sections.add(new Section(getString(R.string.capacitances_in_parallel), capacitancesParallelEntry()));
        sections.add(new Section(getString(R.string.electric_field_energy), electricFieldEnergyEntry()));
        sections.add(new Section(getString(R.string.energy_of_capacitor), capacitorEnergyEntry()));
        sections.add(new Section(getString(R.string.electric_current), electricCurrentEntry()));
        sections.add(new Section(getString(R.string.ohm_law), ohmLawEntry()));
        sections.add(new Section(getString(R.string.work_created_by_current_joule_law), jouleLawEntry()));
        sections.add(new Section(getString(R.string.electrical_power), electricalPowerEntry()));
        sections.add(new Section(getString(R.string.resistance), resistanceEntry()));
        sections.add(new Section(getString(R.string.series_circuits), seriesCircuitsEntry()));
        sections.add(new Section(getString(R.string.parallel_circuits), parallelCircuitsEntry()));
        sections.add(new Section(getString(R.string.work_or_heat_energy_produced_by_resistor), resistorHeatEntry()));
        sections.add(new Section(getString(R.string.power_consumption_of_resistor), resistorPowerConsumptionEntry()));
        sections.add(new Section(getString(R.string.electromotive_force_of_electrical_generator), generatorEmfEntry()));
        sections.add(new Section(getString(R.string.generators_in_series), generatorsSeriesEntry()));
        sections.add(new Section(getString(R.string.generators_in_parallel), generatorsParallelEntry()));
        sections.add(new Section(getString(R.string.generators_in_series_parallel), generatorSeriesParallelEntry()));
        sections.add(new Section(getString(R.string.work_and_power_of_generator), generatorWorkEntry()));
        sections.add(new Section(getString(R.string.magnetic_flux_through_the_open_surface_s), magneticFluxEntry()));
        sections.add(new Section(getString(R.string.magnetic_forces_on_moving_charges), movingChargeForceEntry()));
        sections.add(new Section(getString(R.string.force_on_current_carrying_wire), wireForceEntry()));
        sections.add(new Section(getString(R.string.force_between_2_parallel_current_carrying_wires), parallelWiresForceEntry()));
        sections.add(new Section(getString(R.string.magnetic_field_of_long_current_charge_wire), wireMagneticFieldEntry()));
        sections.add(new Section(getString(R.string.magnetic_field_of_loop), loopMagneticFieldEntry()));
        sections.add(new Section(getString(R.string.induced_electromotive_force_faraday_law), faradayInductionEntry()));
        sections.add(new Section(getString(R.string.inductance), inductanceEntry()));
        sections.add(new Section(getString(R.string.electric_energy), electricEnergyEntry()));
        sections.add(new Section(getString(R.string.magnetic_energy), magneticEnergyEntry()));
        sections.add(new Section(getString(R.string.electric_magnetic_energy), electricMagneticEnergyEntry()));
        sections.add(new Section(getString(R.string.basic_parameters), basicParametersEntry()));
        sections.add(new Section(getString(R.string.effective_current_and_voltage), effectiveCurrentEntry()));
        sections.add(new Section(getString(R.string.ohm_law_of_ac_current_containing_only_resistance_r), resistorAcEntry()));
        sections.add(new Section(getString(R.string.containing_only_inductor_l), inductorOnlyEntry()));
        sections.add(new Section(getString(R.string.containing_only_capacitor_c), capacitorOnlyEntry()));
        sections.add(new Section(getString(R.string.containing_rl_and_c_in_a_series), rlcSeriesEntry()));
        sections.add(new Section(getString(R.string.phase_angle), phaseAngleEntry()));
        sections.add(new Section(getString(R.string.power_factor), powerFactorEntry()));
        sections.add(new Section(getString(R.string.real_power), realPowerEntry()));
        sections.add(new Section(getString(R.string.electrical_resonance), electricalResonanceEntry(), 2));
        sections.add(new Section(getString(R.string.changing_voltage_with_transformers), transformerVoltageEntry()));
        return sections;
    }

    /**
     * Forty-eighth and last electricity section, transformers. It has one labeled pair reading
     * f2Elec70.
     */
    private List<LabelPair> transformerVoltageEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.changing_voltage_with_transformers_1), getString(R.string.f2Elec70)));
        return pairs;
    }

    /**
     * Forty-seventh electricity section, resonance, which passes 2. It pairs the shared empty
     * label with f2Elec69.
     */
    private List<LabelPair> electricalResonanceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec69)));
        return pairs;
    }

    /**
     * Forty-sixth electricity section, real power. It pairs the shared empty label with f2Elec68.
     */
    private List<LabelPair> realPowerEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec68)));
        return pairs;
    }

    /**
     * Forty-fifth electricity section, power factor. It reads f2Elec67.
     */
    private List<LabelPair> powerFactorEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec67)));
        return pairs;
    }

    /**
     * Forty-fourth electricity section, phase angle. It reads f2Elec66.
     */
    private List<LabelPair> phaseAngleEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec66)));
        return pairs;
    }

    /**
     * Forty-third electricity section, a series RLC circuit. It has one labeled pair reading
     * f2Elec65.
     */
    private List<LabelPair> rlcSeriesEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.containing_rl_and_c_in_a_series_1), getString(R.string.f2Elec65)));
        return pairs;
    }

    /**
     * Forty-second electricity section, a circuit with a capacitor only. It reads f2Elec64.
     */
    private List<LabelPair> capacitorOnlyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.containing_only_capacitor_c_1), getString(R.string.f2Elec64)));
        return pairs;
    }

    /**
     * Forty-first electricity section, a circuit with an inductor only. It reads f2Elec63.
     */
    private List<LabelPair> inductorOnlyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.containing_only_inductor_l_1), getString(R.string.f2Elec63)));
        return pairs;
    }

    /**
     * Fortieth electricity section, Ohm's law for AC through a resistance. It pairs the shared
     * empty label with f2Elec62.
     */
    private List<LabelPair> resistorAcEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec62)));
        return pairs;
    }

    /**
     * Thirty-ninth electricity section, effective current and voltage. It reads f2Elec61.
     */
    private List<LabelPair> effectiveCurrentEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec61)));
        return pairs;
    }

    /**
     * Thirty-eighth electricity section, basic parameters. It has one labeled pair reading
     * f2Elec60.
     */
    private List<LabelPair> basicParametersEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.basic_parameters_1), getString(R.string.f2Elec60)));
        return pairs;
    }

    /**
     * Thirty-seventh electricity section, electromagnetic energy. It pairs the shared empty label
     * with f2Elec50.
     */
    private List<LabelPair> electricMagneticEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec50)));
        return pairs;
    }

    /**
     * Thirty-sixth electricity section, magnetic energy. It reads f2Elec49.
     */
    private List<LabelPair> magneticEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec49)));
        return pairs;
    }

    /**
     * Thirty-fifth electricity section, electric energy. It reads f2Elec48.
     */
    private List<LabelPair> electricEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec48)));
        return pairs;
    }

    /**
     * Thirty-fourth electricity section, inductance. It reads f2Elec47.
     */
    private List<LabelPair> inductanceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec47)));
        return pairs;
    }

    /**
     * Thirty-third electricity section, Faraday's induction law. It has one labeled pair reading
     * f2Elec46.
     */
    private List<LabelPair> faradayInductionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.induced_electromotive_force_faraday_law_1), getString(R.string.f2Elec46)));
        return pairs;
    }

    /**
     * Thirty-second electricity section, the magnetic field of a loop. It reads f2Elec45.
     */
    private List<LabelPair> loopMagneticFieldEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.magnetic_field_of_loop_1), getString(R.string.f2Elec45)));
        return pairs;
    }

    /**
     * Thirty-first electricity section, the field of a long wire. It reads f2Elec44.
     */
    private List<LabelPair> wireMagneticFieldEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.magnetic_field_of_long_current_charge_wire_1), getString(R.string.f2Elec44)));
        return pairs;
    }

    /**
     * Thirtieth electricity section, the force between two parallel wires. It reads f2Elec43.
     */
    private List<LabelPair> parallelWiresForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.force_between_2_parallel_current_carrying_wires_1), getString(R.string.f2Elec43)));
        return pairs;
    }

    /**
     * Twenty-ninth electricity section, the force on a current-carrying wire. It reads f2Elec42.
     */
    private List<LabelPair> wireForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.force_on_current_carrying_wire_1), getString(R.string.f2Elec42)));
        return pairs;
    }

    /**
     * Twenty-eighth electricity section, the magnetic force on moving charges. It reads f2Elec41.
     */
    private List<LabelPair> movingChargeForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.magnetic_forces_on_moving_charges_1), getString(R.string.f2Elec41)));
        return pairs;
    }

    /**
     * Twenty-seventh electricity section, magnetic flux. It reads f2Elec40.
     */
    private List<LabelPair> magneticFluxEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.magnetic_flux_through_the_open_surface_s_1), getString(R.string.f2Elec40)));
        return pairs;
    }

    /**
     * Twenty-sixth electricity section, generator work and power. It has one labeled pair reading
     * f2Elec34.
     */
    private List<LabelPair> generatorWorkEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.work_and_power_of_generator_1), getString(R.string.f2Elec34)));
        return pairs;
    }

    /**
     * Twenty-fifth electricity section, generators in series-parallel. It pairs the shared empty
     * label with f2Elec33.
     */
    private List<LabelPair> generatorSeriesParallelEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec33)));
        return pairs;
    }

    /**
     * Twenty-fourth electricity section, generators in parallel. It pairs the shared empty label
     * with f2Elec32.
     */
    private List<LabelPair> generatorsParallelEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec32)));
        return pairs;
    }

    /**
     * Twenty-third electricity section, generators in series. It has one labeled pair reading
     * f2Elec31.
     */
    private List<LabelPair> generatorsSeriesEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.generators_in_series_1), getString(R.string.f2Elec31)));
        return pairs;
    }

    /**
     * Twenty-second electricity section, generator electromotive force. It reads f2Elec30.
     */
    private List<LabelPair> generatorEmfEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.electromotive_force_of_electrical_generator_1), getString(R.string.f2Elec30)));
        return pairs;
    }

    /**
     * Twenty-first electricity section, resistor power consumption. It pairs the shared empty
     * label with f2Elec29.
     */
    private List<LabelPair> resistorPowerConsumptionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec29)));
        return pairs;
    }

    /**
     * Twentieth electricity section, heat produced by a resistor. It reads f2Elec28.
     */
    private List<LabelPair> resistorHeatEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec28)));
        return pairs;
    }

    /**
     * Nineteenth electricity section, parallel circuits. It reads f2Elec27.
     */
    private List<LabelPair> parallelCircuitsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec27)));
        return pairs;
    }

    /**
     * Eighteenth electricity section, series circuits. It reads f2Elec26.
     */
    private List<LabelPair> seriesCircuitsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec26)));
        return pairs;
    }

    /**
     * Seventeenth electricity section, resistance. It has one labeled pair reading f2Elec25.
     */
    private List<LabelPair> resistanceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.resistance_1), getString(R.string.f2Elec25)));
        return pairs;
    }

    /**
     * Sixteenth electricity section, electrical power. It pairs the shared empty label with
     * f2Elec24.
     */
    private List<LabelPair> electricalPowerEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec24)));
        return pairs;
    }

    /**
     * Fifteenth electricity section, Joule's law. It reads f2Elec23.
     */
    private List<LabelPair> jouleLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec23)));
        return pairs;
    }

    /**
     * Fourteenth electricity section, Ohm's law. It has one labeled pair reading f2Elec22.
     */
    private List<LabelPair> ohmLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.ohm_law_1), getString(R.string.f2Elec22)));
        return pairs;
    }

    /**
     * Thirteenth electricity section, electric current. It reads f2Elec20.
     */
    private List<LabelPair> electricCurrentEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.electric_current_1), getString(R.string.f2Elec20)));
        return pairs;
    }

    /**
     * Twelfth electricity section, capacitor energy. It has one labeled pair reading f2Elec13.
     */
    private List<LabelPair> capacitorEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.energy_of_capacitor_1), getString(R.string.f2Elec13)));
        return pairs;
    }

    /**
     * Eleventh electricity section, electric field energy. It pairs the shared empty label with
     * f2Elec12.
     */
    private List<LabelPair> electricFieldEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec12)));
        return pairs;
    }

    /**
     * Tenth electricity section, capacitances in parallel. It reads f2Elec11.
     */
    private List<LabelPair> capacitancesParallelEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec11)));
        return pairs;
    }

    /**
     * Ninth electricity section, capacitances in series. It reads f2Elec10.
     */
    private List<LabelPair> capacitancesSeriesEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec10)));
        return pairs;
    }

    /**
     * Eighth electricity section, the capacitor. It has one labeled pair reading f2Elec09.
     */
    private List<LabelPair> capacitorEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.capacitor_1), getString(R.string.f2Elec09)));
        return pairs;
    }

    /**
     * Seventh electricity section, capacitance. It reads f2Elec08.
     */
    private List<LabelPair> capacitanceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.capacitance_1), getString(R.string.f2Elec08)));
        return pairs;
    }

    /**
     * Sixth electricity section, the relation between E and U. It pairs the shared empty label
     * with f2Elec07.
     */
    private List<LabelPair> relationEUEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec07)));
        return pairs;
    }

    /**
     * Fifth electricity section, potential difference. It reads f2Elec06.
     */
    private List<LabelPair> potentialDifferenceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec06)));
        return pairs;
    }

    /**
     * Fourth electricity section, work of the electric force. It reads f2Elec05.
     */
    private List<LabelPair> electricWorkEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec05)));
        return pairs;
    }

    /**
     * Two pairs for the superposition section, built with the two-argument constructor. The first
     * uses the shared empty label and the second has its own, over f2Elec03 and 04.
     */
    private List<LabelPair> superpositionEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Elec03)));
        pairs.add(new LabelPair(getString(R.string.the_principle_of_superposition_for_electric_fields_2), getString(R.string.f2Elec04)));
        return pairs;
    }

    /**
     * Second electricity section, electric fields. It has one labeled pair reading f2Elec02.
     */
    private List<LabelPair> electricFieldsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.electric_fields_1), getString(R.string.f2Elec02)));
        return pairs;
    }

    /**
     * First electricity section, Coulomb's law. It reads f2Elec01.
     */
    private List<LabelPair> coulombLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.coulomb_law_1), getString(R.string.f2Elec01)));
        return pairs;
    }

    /**
     * Forty-five mechanics and fluids sections. Angled and horizontal projectile pass 1 as a third
     * argument, and the inclined plane and moment of inertia sections pass 2. The helpers read
     * f1Co keys between 01 and 66.
     */
    private List<Section> mechanicsTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.straight_line_motion), straightLineEntry()));
        sections.add(new Section(getString(R.string.constant_acceleration_straight_line_motion), constantAccelerationLineEntry()));
        sections.add(new Section(getString(R.string.distance_function), distanceFunctionEntry()));
        sections.add(new Section(getString(R.string.uniform_circular_motion), uniformCircularEntry()));
        sections.add(new Section(getString(R.string.centripetal_force), centripetalForceEntry()));
        sections.add(new Section(getString(R.string.constant_acceleration_circular_motion), circularAccelerationEntry()));
        sections.add(new Section(getString(R.string.acceleration), accelerationEntries()));
        sections.add(new Section(getString(R.string.free_falling_from_height_h), freeFallEntry()));
        sections.add(new Section(getString(R.string.vertical_projectile_motion), verticalProjectileEntries()));
        sections.add(new Section(getString(R.string.angled_projectile_motion), angledProjectileEntry(), 1));
        sections.add(new Section(getString(R.string.horizontal_projectile_motion), horizontalProjectileEntry(), 1));
        sections.add(new Section(getString(R.string.sliding_motion_on_an_inclined_plane), inclinedPlaneEntries(), 2));
        sections.add(new Section(getString(R.string.attractive_force), attractiveForceEntry()));
        sections.add(new Section(getString(R.string.gravitational_force), gravitationalForceEntry()));
        sections.add(new Section(getString(R.string.gravitational_acceleration), gravitationalAccelerationEntries()));
        sections.add(new Section(getString(R.string.force_of_gravity), gravityForceEntry()));
        sections.add(new Section(getString(R.string.newton_first_law), newtonFirstLawEntry()));
        sections.add(new Section(getString(R.string.newton_second_law), newtonSecondLawEntry()));
        sections.add(new Section(getString(R.string.newton_third_law), newtonThirdLawEntry()));
        sections.add(new Section(getString(R.string.linear_elasticity_hooke_law), hookeLawEntries()));
        sections.add(new Section(getString(R.string.force_of_friction), frictionEntry()));
        sections.add(new Section(getString(R.string.moment_of_a_force), momentOfForceEntry()));
        sections.add(new Section(getString(R.string.moment_application), momentApplicationEntry()));
        sections.add(new Section(getString(R.string.moment_of_inertia), momentOfInertiaEntries(), 2));
        sections.add(new Section(getString(R.string.angular_momentum), angularMomentumEntry()));
        sections.add(new Section(getString(R.string.momentum_of_force), momentumOfForceEntry()));
        sections.add(new Section(getString(R.string.law_of_conservation_of_momentum), momentumConservationEntry()));
        sections.add(new Section(getString(R.string.plastic_collision), plasticCollisionEntry()));
        sections.add(new Section(getString(R.string.one_dimensional_elastic_collision), elasticCollisionEntry()));
        sections.add(new Section(getString(R.string.work), workEntry()));
        sections.add(new Section(getString(R.string.example), examplesEntry()));
        sections.add(new Section(getString(R.string.power_f), powerEntry()));
        sections.add(new Section(getString(R.string.kinetic_energy), kineticEnergyEntry()));
        sections.add(new Section(getString(R.string.kinetic_energy_of_a_massive_rotating_body), rotatingBodyEnergyEntry()));
        sections.add(new Section(getString(R.string.work_energy_principle), workEnergyEntry()));
        sections.add(new Section(getString(R.string.potential_energy), potentialEnergyEntry()));
        sections.add(new Section(getString(R.string.conservation_of_mechanical_energy), mechanicalEnergyConservationEntry()));
        sections.add(new Section(getString(R.string.conservation_of_energy), conservationOfEnergyEntry()));
        sections.add(new Section(getString(R.string.density), densityEntry()));
        sections.add(new Section(getString(R.string.pressure_f), pressureEntry()));
        sections.add(new Section(getString(R.string.pressure_of_liquids), liquidPressureEntry()));
        sections.add(new Section(getString(R.string.pascal_principle), pascalEntry()));
        sections.add(new Section(getString(R.string.application), applicationEntry()));
        sections.add(new Section(getString(R.string.archimedes_principle), archimedesEntry()));
        sections.add(new Section(getString(R.string.flow_rate), flowRateEntry()));
        return sections;
    }

    /**
     * Forty-fifth and last mechanics section, flow rate. It has one labeled pair reading f1Co66.
     */
    private List<LabelPair> flowRateEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.flow_rate_1), getString(R.string.f1Co66)));
        return pairs;
    }

    /**
     * Forty-fourth mechanics section, Archimedes' principle. It reads f1Co65.
     */
    private List<LabelPair> archimedesEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.archimedes_principle_1), getString(R.string.f1Co65)));
        return pairs;
    }

    /**
     * Forty-third mechanics section, titled from application. It reads f1Co64.
     */
    private List<LabelPair> applicationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.application_1), getString(R.string.f1Co64)));
        return pairs;
    }

    /**
     * Forty-second mechanics section, Pascal's principle. It reads f1Co63.
     */
    private List<LabelPair> pascalEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.pascal_principle_1), getString(R.string.f1Co63)));
        return pairs;
    }

    /**
     * Forty-first mechanics section, liquid pressure. It reads f1Co62.
     */
    private List<LabelPair> liquidPressureEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.pressure_of_liquids_1), getString(R.string.f1Co62)));
        return pairs;
    }

    /**
     * Fortieth mechanics section. The title is pressure_f and the label pressure_1, over f1Co61.
     */
    private List<LabelPair> pressureEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.pressure_1), getString(R.string.f1Co61)));
        return pairs;
    }

    /**
     * Thirty-ninth mechanics section, density. It reads f1Co60.
     */
    private List<LabelPair> densityEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.density_1), getString(R.string.f1Co60)));
        return pairs;
    }

    /**
     * Thirty-eighth mechanics section, conservation of energy. It pairs the shared empty label
     * with f1Co50.
     */
    private List<LabelPair> conservationOfEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Co50)));
        return pairs;
    }

    /**
     * Thirty-seventh mechanics section, conservation of mechanical energy. It pairs the shared
     * empty label with f1Co49.
     */
    private List<LabelPair> mechanicalEnergyConservationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Co49)));
        return pairs;
    }

    /**
     * Thirty-sixth mechanics section, potential energy. It has one labeled pair reading f1Co48.
     */
    private List<LabelPair> potentialEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.potential_energy_1), getString(R.string.f1Co48)));
        return pairs;
    }

    /**
     * Thirty-fifth mechanics section, the work–energy principle. It reads f1Co47.
     */
    private List<LabelPair> workEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.work_energy_principle_1), getString(R.string.f1Co47)));
        return pairs;
    }

    /**
     * Thirty-fourth mechanics section, the kinetic energy of a rotating body. It pairs the shared
     * empty label with f1Co46.
     */
    private List<LabelPair> rotatingBodyEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Co46)));
        return pairs;
    }

    /**
     * Thirty-third mechanics section, kinetic energy. It pairs the shared empty label with f1Co45.
     */
    private List<LabelPair> kineticEnergyEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Co45)));
        return pairs;
    }

    /**
     * Thirty-second mechanics section. The title is power_f and the label power_1, over f1Co44.
     */
    private List<LabelPair> powerEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.power_1), getString(R.string.f1Co44)));
        return pairs;
    }

    /**
     * Thirty-first mechanics section. Its title reuses the example string that the probability
     * group also uses, and its label is examples_1, over f1Co43.
     */
    private List<LabelPair> examplesEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.examples_1), getString(R.string.f1Co43)));
        return pairs;
    }

    /**
     * Thirtieth mechanics section, work. It reads f1Co42.
     */
    private List<LabelPair> workEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.work_1), getString(R.string.f1Co42)));
        return pairs;
    }

    /**
     * Twenty-ninth mechanics section, one-dimensional elastic collision. It reads f1Co39.
     */
    private List<LabelPair> elasticCollisionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.one_dimensional_elastic_collision_1), getString(R.string.f1Co39)));
        return pairs;
    }

    /**
     * Twenty-eighth mechanics section, plastic collision. It reads f1Co38.
     */
    private List<LabelPair> plasticCollisionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.plastic_collision_1), getString(R.string.f1Co38)));
        return pairs;
    }

    /**
     * Twenty-seventh mechanics section, conservation of momentum. It reads f1Co37.
     */
    private List<LabelPair> momentumConservationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.law_of_conservation_of_momentum_1), getString(R.string.f1Co37)));
        return pairs;
    }

    /**
     * Twenty-sixth mechanics section, momentum of a force. It pairs the shared empty label with
     * f1Co36.
     */
    private List<LabelPair> momentumOfForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Co36)));
        return pairs;
    }

    /**
     * Twenty-fifth mechanics section, angular momentum. It has one labeled pair reading f1Co34.
     */
    private List<LabelPair> angularMomentumEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.angular_momentum_1), getString(R.string.f1Co34)));
        return pairs;
    }

    /**
     * Four labeled pairs for the moment of inertia section, which passes 2. This is the longest
     * mechanics list, showing f1Co30 to 33 in order.
     */
    private List<LabelPair> momentOfInertiaEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.moment_of_inertia_1), getString(R.string.f1Co30)));
        pairs.add(new LabelPair(getString(R.string.moment_of_inertia_2), getString(R.string.f1Co31)));
        pairs.add(new LabelPair(getString(R.string.moment_of_inertia_3), getString(R.string.f1Co32)));
        pairs.add(new LabelPair(getString(R.string.moment_of_inertia_4), getString(R.string.f1Co33)));
        return pairs;
    }

    /**
     * Twenty-third mechanics section, moment application. It pairs the shared empty label with
     * f1Co29.
     */
    private List<LabelPair> momentApplicationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Co29)));
        return pairs;
    }

    /**
     * Twenty-second mechanics section, moment of a force. It has one labeled pair reading f1Co28.
     */
    private List<LabelPair> momentOfForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.moment_of_a_force_1), getString(R.string.f1Co28)));
        return pairs;
    }

    /**
     * Twenty-first mechanics section, friction. It reads f1Co26.
     */
    private List<LabelPair> frictionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.force_of_friction_1), getString(R.string.f1Co26)));
        return pairs;
    }

    /**
     * Two labeled pairs for Hooke's law, built with the two-argument constructor. They read f1Co24
     * and 25.
     */
    private List<LabelPair> hookeLawEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.linear_elasticity_hooke_law_1), getString(R.string.f1Co24)));
        pairs.add(new LabelPair(getString(R.string.linear_elasticity_hooke_law_2), getString(R.string.f1Co25)));
        return pairs;
    }

    /**
     * Nineteenth mechanics section. Its pair label reuses the section's own title string,
     * newton_third_law, over f1Co23.
     */
    private List<LabelPair> newtonThirdLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.newton_third_law), getString(R.string.f1Co23)));
        return pairs;
    }

    /**
     * Eighteenth mechanics section, Newton's second law. It reads f1Co22.
     */
    private List<LabelPair> newtonSecondLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.newton_second_law_1), getString(R.string.f1Co22)));
        return pairs;
    }

    /**
     * Seventeenth mechanics section, Newton's first law. It reads f1Co21.
     */
    private List<LabelPair> newtonFirstLawEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.newton_first_law_1), getString(R.string.f1Co21)));
        return pairs;
    }

    /**
     * Sixteenth mechanics section, force of gravity. It reads f1Co20.
     */
    private List<LabelPair> gravityForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.force_of_gravity_1), getString(R.string.f1Co20)));
        return pairs;
    }

    /**
     * Two labeled pairs for gravitational acceleration, built with the two-argument constructor.
     * They read f1Co18 and 19.
     */
    private List<LabelPair> gravitationalAccelerationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.gravitational_acceleration_1), getString(R.string.f1Co18)));
        pairs.add(new LabelPair(getString(R.string.gravitational_acceleration_2), getString(R.string.f1Co19)));
        return pairs;
    }

    /**
     * Fourteenth mechanics section, gravitational force. It reads f1Co17.
     */
    private List<LabelPair> gravitationalForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.gravitational_force_1), getString(R.string.f1Co17)));
        return pairs;
    }

    /**
     * Thirteenth mechanics section, attractive force. It reads f1Co16.
     */
    private List<LabelPair> attractiveForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.attractive_force_1), getString(R.string.f1Co16)));
        return pairs;
    }

    /**
     * Two labeled pairs for the inclined plane, which passes 2. The second key, f1Co15en, is
     * subject to the en.png suffix swap.
     */
    private List<LabelPair> inclinedPlaneEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.sliding_motion_on_an_inclined_plane_1), getString(R.string.f1Co14)));
        pairs.add(new LabelPair(getString(R.string.sliding_motion_on_an_inclined_plane_2), getString(R.string.f1Co15en)));
        return pairs;
    }

    /**
     * Eleventh mechanics section, horizontal projectile, which passes 1. It has one labeled pair
     * reading f1Co13.
     */
    private List<LabelPair> horizontalProjectileEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.horizontal_projectile_motion_1), getString(R.string.f1Co13)));
        return pairs;
    }

    /**
     * Tenth mechanics section, which passes 1. Its label reuses the section title string
     * angled_projectile_motion, over f1Co12.
     */
    private List<LabelPair> angledProjectileEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.angled_projectile_motion), getString(R.string.f1Co12)));
        return pairs;
    }

    /**
     * Two labeled pairs for vertical projectile motion. They read f1Co10 and 11.
     */
    private List<LabelPair> verticalProjectileEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.vertical_projectile_motion_1), getString(R.string.f1Co10)));
        pairs.add(new LabelPair(getString(R.string.vertical_projectile_motion_2), getString(R.string.f1Co11)));
        return pairs;
    }

    /**
     * Eighth mechanics section, free fall from a height. It reads f1Co09.
     */
    private List<LabelPair> freeFallEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.free_falling_from_height_h_1), getString(R.string.f1Co09)));
        return pairs;
    }

    /**
     * Two labeled pairs for acceleration. They read f1Co07 and 08.
     */
    private List<LabelPair> accelerationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.acceleration_1), getString(R.string.f1Co07)));
        pairs.add(new LabelPair(getString(R.string.acceleration_2), getString(R.string.f1Co08)));
        return pairs;
    }

    /**
     * Sixth mechanics section, constant-acceleration circular motion. It reads f1Co06.
     */
    private List<LabelPair> circularAccelerationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.constant_acceleration_circular_motion_1), getString(R.string.f1Co06)));
        return pairs;
    }

    /**
     * Fifth mechanics section, centripetal force. It reads f1Co05.
     */
    private List<LabelPair> centripetalForceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.centripetal_force_1), getString(R.string.f1Co05)));
        return pairs;
    }

    /**
     * Fourth mechanics section, uniform circular motion. It reads f1Co04.
     */
    private List<LabelPair> uniformCircularEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.uniform_circular_motion_1), getString(R.string.f1Co04)));
        return pairs;
    }

    /**
     * Third mechanics section, the distance function. It reads f1Co03.
     */
    private List<LabelPair> distanceFunctionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.distance_function_1), getString(R.string.f1Co03)));
        return pairs;
    }

    /**
     * Second mechanics section, constant-acceleration straight-line motion. It reads f1Co02.
     */
    private List<LabelPair> constantAccelerationLineEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.constant_acceleration_straight_line_motion_1), getString(R.string.f1Co02)));
        return pairs;
    }

    /**
     * First mechanics section, straight-line motion. It reads f1Co01.
     */
    private List<LabelPair> straightLineEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.straight_line_motion_1), getString(R.string.f1Co01)));
        return pairs;
    }

    /**
     * Ten math groups, each titled from an fu_ string resource. The list order here is the display
     * order passed to the adapter, from geometry through to the transforms group.
     */
    private List<ResultSection> mathTopics() {
        List<ResultSection> categories = new ArrayList<>();
        categories.add(new ResultSection(getString(R.string.fu_hinhhoc), geometryTopics()));
        categories.add(new ResultSection(getString(R.string.fu_daiso), algebraTopics()));
        categories.add(new ResultSection(getString(R.string.fu_luonggiac), trigonometryTopics()));
        categories.add(new ResultSection(getString(R.string.fu_phuongtrinh), equationTopics()));
        categories.add(new ResultSection(getString(R.string.fu_hinhhocgiaitich), analyticGeometryTopics()));
        categories.add(new ResultSection(getString(R.string.fu_daoham), differentiationTopics()));
        categories.add(new ResultSection(getString(R.string.fu_tichphan), integralTopics()));
        categories.add(new ResultSection(getString(R.string.fu_matran), matrixTopics()));
        categories.add(new ResultSection(getString(R.string.fu_xacsuat), probabilityTopics()));
        categories.add(new ResultSection(getString(R.string.fu_biendoiham), fourierTopics()));
        return categories;
    }

    /**
     * Fourteen transform sections. Four pass 1 and the Fourier pairs section passes 2. The helpers
     * read f12Slide keys, so any of their strings that end in en.png would use the slide suffix
     * table.
     */
    private List<Section> fourierTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.real_form_of_fourier_series), realFourierEntry()));
        sections.add(new Section(getString(R.string.complex_form), complexFormEntry()));
        sections.add(new Section(getString(R.string.parseval_s_theorem), parsevalEntry()));
        sections.add(new Section(getString(R.string.fourier_transform), fourierTransformEntry(), 1));
        sections.add(new Section(getString(R.string.convolution), convolutionEntry()));
        sections.add(new Section(getString(R.string.correlation), correlationEntry(), 1));
        sections.add(new Section(getString(R.string.fourier_symmetry_relationships), fourierSymmetryEntry(), 1));
        sections.add(new Section(getString(R.string.fourier_transform_pairs), fourierPairsEntries(), 2));
        sections.add(new Section(getString(R.string.laplace_transforms), laplaceTransformsEntry()));
        sections.add(new Section(getString(R.string.inverse), inverseLaplaceEntry()));
        sections.add(new Section(getString(R.string.derivative), derivativeLaplaceEntry()));
        sections.add(new Section(getString(R.string.substitution_frequency_shifting), frequencyShiftingEntry()));
        sections.add(new Section(getString(R.string.translation_time_shifting), timeShiftingEntry()));
        sections.add(new Section(getString(R.string.laplace_transform_pairs), laplacePairsEntries(), 1));
        return sections;
    }

    /**
     * Last transform section, which passes 1. It has two pairs, both with the shared empty label,
     * reading f12Slide16 and 17.
     */
    private List<LabelPair> laplacePairsEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide16)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide17)));
        return pairs;
    }

    /**
     * Thirteenth transform section, time shifting. It reads f12Slide15.
     */
    private List<LabelPair> timeShiftingEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide15)));
        return pairs;
    }

    /**
     * Twelfth transform section, frequency shifting. It reads f12Slide14.
     */
    private List<LabelPair> frequencyShiftingEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide14)));
        return pairs;
    }

    /**
     * Eleventh transform section. Its title reuses the derivative string that
     * differentiationTopics also uses, over f12Slide13.
     */
    private List<LabelPair> derivativeLaplaceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide13)));
        return pairs;
    }

    /**
     * Tenth transform section, the inverse. It is labeled with a_constant over f12Slide12.
     */
    private List<LabelPair> inverseLaplaceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.a_constant), getString(R.string.f12Slide12)));
        return pairs;
    }

    /**
     * Ninth transform section, the Laplace transform. It reads f12Slide10.
     */
    private List<LabelPair> laplaceTransformsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide10)));
        return pairs;
    }

    /**
     * Four pairs for the Fourier transform pairs section, which passes 2. All use the shared empty
     * label, over f12Slide08, 09, 09_1 and 09_2.
     */
    private List<LabelPair> fourierPairsEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide08)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide09)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide09_1)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide09_2)));
        return pairs;
    }

    /**
     * Seventh transform section, symmetry relationships, which passes 1. It reads f12Slide07.
     */
    private List<LabelPair> fourierSymmetryEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide07)));
        return pairs;
    }

    /**
     * Sixth transform section, correlation, which passes 1. It is labeled complex_conjugate_of_f,
     * over f12Slide06.
     */
    private List<LabelPair> correlationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.complex_conjugate_of_f), getString(R.string.f12Slide06)));
        return pairs;
    }

    /**
     * Fifth transform section, convolution. It reads f12Slide05.
     */
    private List<LabelPair> convolutionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide05)));
        return pairs;
    }

    /**
     * Fourth transform section, the Fourier transform, which passes 1. It is labeled
     * fourier_transform_of_fx, over f12Slide04.
     */
    private List<LabelPair> fourierTransformEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.fourier_transform_of_fx), getString(R.string.f12Slide04)));
        return pairs;
    }

    /**
     * Third transform section, Parseval's theorem. It reads f12Slide03.
     */
    private List<LabelPair> parsevalEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide03)));
        return pairs;
    }

    /**
     * Second transform section, the complex form. It reads f12Slide02.
     */
    private List<LabelPair> complexFormEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f12Slide02)));
        return pairs;
    }

    /**
     * First transform section, the real Fourier series. It is labeled
     * fx_periodic_function_period_2l, over f12Slide01.
     */
    private List<LabelPair> realFourierEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.fx_periodic_function_period_2l), getString(R.string.f12Slide01)));
        return pairs;
    }

    /**
     * Twenty-four sets, counting and statistics sections. Six pass 1 and two pass 2. The helpers
     * read f11Slide keys 01 to 19 and 21 to 25.
     */
    private List<Section> probabilityTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.set), setEntry()));
        sections.add(new Section(getString(R.string.subset), subsetEntry()));
        sections.add(new Section(getString(R.string.intersection), intersectionEntry()));
        sections.add(new Section(getString(R.string.union), unionEntry()));
        sections.add(new Section(getString(R.string.relative_complement_of_a_in_b), relativeComplementEntry()));
        sections.add(new Section(getString(R.string.absolute_complement), absoluteComplementEntry()));
        sections.add(new Section(getString(R.string.symmetric_difference), symmetricDifferenceEntry()));
        sections.add(new Section(getString(R.string.operations_on_sets), setOperationsEntry(), 2));
        sections.add(new Section(getString(R.string.combinations), combinationsEntry()));
        sections.add(new Section(getString(R.string.permutations), permutationsEntry(), 1));
        sections.add(new Section(getString(R.string.probability), probabilityEntry(), 1));
        sections.add(new Section(getString(R.string.mean), meanEntry()));
        sections.add(new Section(getString(R.string.median), medianEntry()));
        sections.add(new Section(getString(R.string.mode), modeEntry()));
        sections.add(new Section(getString(R.string.example), exampleStatisticsEntry(), 1));
        sections.add(new Section(getString(R.string.geometric_mean), geometricMeanEntry()));
        sections.add(new Section(getString(R.string.harmonic_mean), harmonicMeanEntry()));
        sections.add(new Section(getString(R.string.variance), varianceEntry()));
        sections.add(new Section(getString(R.string.standard_deviation), standardDeviationEntry()));
        sections.add(new Section(getString(R.string.root_mean_square), rootMeanSquareEntry()));
        sections.add(new Section(getString(R.string.normal_distribution), normalDistributionEntry()));
        sections.add(new Section(getString(R.string.exponential_distribution), exponentialEntry(), 1));
        sections.add(new Section(getString(R.string.poisson_distribution), poissonEntry(), 1));
        sections.add(new Section(getString(R.string.uniform_distribution), uniformDistributionEntry(), 2));
        return sections;
    }

    /**
     * Last probability section, the uniform distribution, which passes 2. It reads f11Slide25.
     */
    private List<LabelPair> uniformDistributionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide25)));
        return pairs;
    }

    /**
     * Twenty-third probability section, Poisson, which passes 1. It reads f11Slide24.
     */
    private List<LabelPair> poissonEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide24)));
        return pairs;
    }

    /**
     * Twenty-second probability section, the exponential distribution, which passes 1. It reads
     * f11Slide23.
     */
    private List<LabelPair> exponentialEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide23)));
        return pairs;
    }

    /**
     * Twenty-first probability section, the normal distribution. It has a long explanatory label
     * over f11Slide22.
     */
    private List<LabelPair> normalDistributionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.f_density_function_f_distribution_function_mean), getString(R.string.f11Slide22)));
        return pairs;
    }

    /**
     * Twentieth probability section, root mean square. It reads f11Slide21.
     */
    private List<LabelPair> rootMeanSquareEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide21)));
        return pairs;
    }

    /**
     * Nineteenth probability section, standard deviation. It reads f11Slide19.
     */
    private List<LabelPair> standardDeviationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide19)));
        return pairs;
    }

    /**
     * Eighteenth probability section, variance. It reads f11Slide18.
     */
    private List<LabelPair> varianceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide18)));
        return pairs;
    }

    /**
     * Seventeenth probability section, harmonic mean. It reads f11Slide17.
     */
    private List<LabelPair> harmonicMeanEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide17)));
        return pairs;
    }

    /**
     * Sixteenth probability section, geometric mean. It reads f11Slide16.
     */
    private List<LabelPair> geometricMeanEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide16)));
        return pairs;
    }

    /**
     * Fifteenth probability section, which passes 1. Its title reuses the example string from
     * mechanics, over f11Slide15.
     */
    private List<LabelPair> exampleStatisticsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide15)));
        return pairs;
    }

    /**
     * Fourteenth probability section, mode. It is labeled with a defining sentence resource over
     * f11Slide14.
     */
    private List<LabelPair> modeEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.numerical_value_that_occurs_the_most_number_times), getString(R.string.f11Slide14)));
        return pairs;
    }

    /**
     * Thirteenth probability section, median. It reads f11Slide13; the geometry triangle list
     * reuses the same median string as a pair label.
     */
    private List<LabelPair> medianEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide13)));
        return pairs;
    }

    /**
     * Twelfth probability section, mean. It reads f11Slide12.
     */
    private List<LabelPair> meanEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide12)));
        return pairs;
    }

    /**
     * Eleventh probability section, which passes 1. Its label resource covers exclusive and
     * independent events, over f11Slide11.
     */
    private List<LabelPair> probabilityEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.if_a_and_b_are_mutually_exclusive_if_a_and_b_are_independent), getString(R.string.f11Slide11)));
        return pairs;
    }

    /**
     * Tenth probability section, permutations, which passes 1. It reads f11Slide10.
     */
    private List<LabelPair> permutationsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide10)));
        return pairs;
    }

    /**
     * Ninth probability section, combinations. It reads f11Slide09.
     */
    private List<LabelPair> combinationsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide09)));
        return pairs;
    }

    /**
     * Eighth probability section, set operations, which passes 2. It reads f11Slide08.
     */
    private List<LabelPair> setOperationsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide08)));
        return pairs;
    }

    /**
     * Seventh probability section, symmetric difference. It reads f11Slide07.
     */
    private List<LabelPair> symmetricDifferenceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide07)));
        return pairs;
    }

    /**
     * Sixth probability section, absolute complement. It reads f11Slide06.
     */
    private List<LabelPair> absoluteComplementEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide06)));
        return pairs;
    }

    /**
     * Fifth probability section, relative complement. It reads f11Slide05.
     */
    private List<LabelPair> relativeComplementEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide05)));
        return pairs;
    }

    /**
     * Fourth probability section, union. It reads f11Slide04.
     */
    private List<LabelPair> unionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide04)));
        return pairs;
    }

    /**
     * Third probability section, intersection. It reads f11Slide03.
     */
    private List<LabelPair> intersectionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide03)));
        return pairs;
    }

    /**
     * Second probability section, subset. It reads f11Slide02.
     */
    private List<LabelPair> subsetEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide02)));
        return pairs;
    }

    /**
     * First probability section, set. It reads f11Slide01.
     */
    private List<LabelPair> setEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f11Slide01)));
        return pairs;
    }

    /**
     * Seven matrix sections. Multiplication and properties pass 2 and inverse passes 1, while the
     * determinant section has two pairs but uses the two-argument constructor.
     */
    private List<Section> matrixTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.transpose_of_matrix), transposeEntry()));
        sections.add(new Section(getString(R.string.addition_and_subtraction_of_matrices), additionEntry()));
        sections.add(new Section(getString(R.string.multiplication_of_matrices), multiplicationEntries(), 2));
        sections.add(new Section(getString(R.string.determinant_of_matrix), determinantEntries()));
        sections.add(new Section(getString(R.string.inverse_of_matrix), inverseMatrixEntries(), 1));
        sections.add(new Section(getString(R.string.equation_in_matrix_form), matrixEquationEntry()));
        sections.add(new Section(getString(R.string.properties_of_matrix_calculations), matrixPropertiesEntry(), 2));
        return sections;
    }

    /**
     * Seventh matrix section, properties, which passes 2. It reads f8Slide07.
     */
    private List<LabelPair> matrixPropertiesEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide07)));
        return pairs;
    }

    /**
     * Sixth matrix section, equations in matrix form. It reads f8Slide06.
     */
    private List<LabelPair> matrixEquationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide06)));
        return pairs;
    }

    /**
     * Two pairs for the inverse section, which passes 1: the short image f8Slide05 followed by its
     * _full form.
     */
    private List<LabelPair> inverseMatrixEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide05)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide05_full)));
        return pairs;
    }

    /**
     * Two pairs for the determinant section: f8Slide04 followed by f8Slide04_full, both with the
     * shared empty label.
     */
    private List<LabelPair> determinantEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide04)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide04_full)));
        return pairs;
    }

    /**
     * Two pairs for multiplication, which passes 2: f8Slide03 followed by f8Slide03_full.
     */
    private List<LabelPair> multiplicationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide03)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide03_full)));
        return pairs;
    }

    /**
     * Second matrix section, addition and subtraction. It reads f8Slide02.
     */
    private List<LabelPair> additionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide02)));
        return pairs;
    }

    /**
     * First matrix section, the transpose. It reads f8Slide01.
     */
    private List<LabelPair> transposeEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f8Slide01)));
        return pairs;
    }

    /**
     * Seventeen integral sections, and every one passes 2 as a third argument, unlike any other
     * group. The helpers read f7Slide keys between 01 and 41.
     */
    private List<Section> integralTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.indefinite_integrals), indefiniteIntegralEntry(), 2));
        sections.add(new Section(getString(R.string.integrals_by_partial_fractions), partialFractionsEntry(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_roots), rootIntegralEntry(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_trigonometric_functions), trigIntegralEntry(), 2));
        sections.add(new Section(getString(R.string.transformations), transformationsEntry(), 2));
        sections.add(new Section(getString(R.string.definite_integrals), definiteIntegralEntry(), 2));
        sections.add(new Section(getString(R.string.applications), applicationsIntegralEntries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_ax_b), integralsAxBEntries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_ax_b_and_px_q), integralsAxBPxQEntries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_x2_a2), integralsX2A2Entries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_x2_a2_x2_g_a2), integralsX2GreaterEntries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_x2_a2_x2_l_a2), integralsX2LessEntries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_ax2_bx_c), integralsAx2Entries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_xn_an), integralsXnEntries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_sin_ax_), integralsSinEntries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_e_ax), integralsEaxEntries(), 2));
        sections.add(new Section(getString(R.string.integrals_involving_lnx), integralsLnxEntries(), 2));
        return sections;
    }

    /**
     * Seventeenth integral section, integrals with ln x. It has two pairs, f7Slide40 and 41.
     */
    private List<LabelPair> integralsLnxEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide40)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide41)));
        return pairs;
    }

    /**
     * Sixteenth integral section, integrals with e to the ax. It has two pairs, f7Slide38 and 39.
     */
    private List<LabelPair> integralsEaxEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide38)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide39)));
        return pairs;
    }

    /**
     * Fifteenth integral section, integrals with sin ax. It has two pairs, f7Slide35 and 36.
     */
    private List<LabelPair> integralsSinEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide35)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide36)));
        return pairs;
    }

    /**
     * Fourteenth integral section, integrals with x^n and a^n. It has three pairs, f7Slide32 to
     * 34.
     */
    private List<LabelPair> integralsXnEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide32)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide33)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide34)));
        return pairs;
    }

    /**
     * Thirteenth integral section, integrals with ax²+bx+c. It has two pairs, f7Slide30 and 31.
     */
    private List<LabelPair> integralsAx2Entries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide30)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide31)));
        return pairs;
    }

    /**
     * Twelfth integral section, the x² < a² case. It has two pairs, f7Slide27 and 28.
     */
    private List<LabelPair> integralsX2LessEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide27)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide28)));
        return pairs;
    }

    /**
     * Eleventh integral section, the x² > a² case. It has two pairs, f7Slide25 and 26.
     */
    private List<LabelPair> integralsX2GreaterEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide25)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide26)));
        return pairs;
    }

    /**
     * Tenth integral section, integrals with x² and a². It has two pairs, f7Slide22 and 23.
     */
    private List<LabelPair> integralsX2A2Entries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide22)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide23)));
        return pairs;
    }

    /**
     * Ninth integral section, integrals with ax+b and px+q. It has four pairs, f7Slide17 to 20.
     */
    private List<LabelPair> integralsAxBPxQEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide17)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide18)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide19)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide20)));
        return pairs;
    }

    /**
     * Eighth integral section, integrals with ax+b. Its five pairs, f7Slide12 to 16, make it the
     * longest math pair list.
     */
    private List<LabelPair> integralsAxBEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide12)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide13)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide14)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide15)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide16)));
        return pairs;
    }

    /**
     * Seventh integral section, applications. Its two labeled pairs are surface area over
     * f7Slide07 and solid volume over f7Slide08.
     */
    private List<LabelPair> applicationsIntegralEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.surface_area_created_by_y_fx), getString(R.string.f7Slide07)));
        pairs.add(new LabelPair(getString(R.string.volume_of_a_solid_created_by_yfx_rotated_around_axis), getString(R.string.f7Slide08)));
        return pairs;
    }

    /**
     * Sixth integral section, definite integrals. It reads f7Slide06.
     */
    private List<LabelPair> definiteIntegralEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide06)));
        return pairs;
    }

    /**
     * Fifth integral section, transformations. It reads f7Slide05.
     */
    private List<LabelPair> transformationsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide05)));
        return pairs;
    }

    /**
     * Fourth integral section, trigonometric integrals. It reads f7Slide04.
     */
    private List<LabelPair> trigIntegralEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide04)));
        return pairs;
    }

    /**
     * Third integral section, integrals with roots. It reads f7Slide03.
     */
    private List<LabelPair> rootIntegralEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide03)));
        return pairs;
    }

    /**
     * Second integral section, partial fractions. It reads f7Slide02.
     */
    private List<LabelPair> partialFractionsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f7Slide02)));
        return pairs;
    }

    /**
     * First integral section, indefinite integrals. Its label explains the constants C and k, over
     * f7Slide01.
     */
    private List<LabelPair> indefiniteIntegralEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.c_arbitrary_constant_k_constant), getString(R.string.f7Slide01)));
        return pairs;
    }

    /**
     * Three sections: limit and derivative pass 2 and differentiation passes 1. The derivative
     * title string is also used in the transforms group.
     */
    private List<Section> differentiationTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.limit), limitEntries(), 2));
        sections.add(new Section(getString(R.string.derivative), derivativeEntries(), 2));
        sections.add(new Section(getString(R.string.differentiation), differentiationEntry(), 1));
        return sections;
    }

    /**
     * Third differentiation section. It reads f6Slide04 under the shared empty label.
     */
    private List<LabelPair> differentiationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f6Slide04)));
        return pairs;
    }

    /**
     * Two pairs for the derivative section. The first is labeled with the meaning of c, u, v and w
     * over f6Slide02; the second uses the shared empty label over f6Slide03.
     */
    private List<LabelPair> derivativeEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.c_constant_u_v_w_functions_of_x), getString(R.string.f6Slide02)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f6Slide03)));
        return pairs;
    }

    /**
     * Two pairs for the limit section, f6Slide01 and f6Slide01_2.
     */
    private List<LabelPair> limitEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f6Slide01)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f6Slide01_2)));
        return pairs;
    }

    /**
     * Seventeen analytic geometry sections. Three pass 1, six pass 2, and the last eight use the
     * two-argument constructor. The helpers read f5Slide keys 01 to 27, with some gaps.
     */
    private List<Section> analyticGeometryTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.points), pointsEntries(), 1));
        sections.add(new Section(getString(R.string.triangle), triangleEntries(), 1));
        sections.add(new Section(getString(R.string.equation_of_line), lineEquationEntries(), 2));
        sections.add(new Section(getString(R.string.equation_of_circle), circleEntries(), 1));
        sections.add(new Section(getString(R.string.ellipse), ellipseEntries(), 2));
        sections.add(new Section(getString(R.string.hyperbola), hyperbolaEntries(), 2));
        sections.add(new Section(getString(R.string.parabola), parabolaEntries(), 2));
        sections.add(new Section(getString(R.string.line), lineEntries(), 2));
        sections.add(new Section(getString(R.string.equation_of_line_joining_two_points_a_b), lineTwoPointsEntries()));
        sections.add(new Section(getString(R.string.plane), planeEntries(), 2));
        sections.add(new Section(getString(R.string.equation_of_ellipsoid_with_center_m_and_semi_axes_a_b_c), ellipsoidEntry()));
        sections.add(new Section(getString(R.string.elliptic_cylinder_with_axis_as_z_axis), ellipticCylinderEntry()));
        sections.add(new Section(getString(R.string.elliptic_cone_with_axis_as_z_axis), ellipticConeEntry()));
        sections.add(new Section(getString(R.string.hyperboloid_of_one_sheet), hyperboloidOneEntry()));
        sections.add(new Section(getString(R.string.hyperboloid_of_two_sheets), hyperboloidTwoEntry()));
        sections.add(new Section(getString(R.string.elliptic_paraboloid), ellipticParaboloidEntry()));
        sections.add(new Section(getString(R.string.hyperbolic_paraboloid), hyperbolicParaboloidEntry()));
        return sections;
    }

    /**
     * Seventeenth analytic geometry section, the hyperbolic paraboloid. It reads f5Slide27.
     */
    private List<LabelPair> hyperbolicParaboloidEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide27)));
        return pairs;
    }

    /**
     * Sixteenth analytic geometry section, the elliptic paraboloid. It reads f5Slide26.
     */
    private List<LabelPair> ellipticParaboloidEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide26)));
        return pairs;
    }

    /**
     * Fifteenth analytic geometry section, the two-sheet hyperboloid. It reads f5Slide25.
     */
    private List<LabelPair> hyperboloidTwoEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide25)));
        return pairs;
    }

    /**
     * Fourteenth analytic geometry section, the one-sheet hyperboloid. It reads f5Slide24.
     */
    private List<LabelPair> hyperboloidOneEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide24)));
        return pairs;
    }

    /**
     * Thirteenth analytic geometry section, the elliptic cone. It reads f5Slide23.
     */
    private List<LabelPair> ellipticConeEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide23)));
        return pairs;
    }

    /**
     * Twelfth analytic geometry section, the elliptic cylinder. It reads f5Slide22.
     */
    private List<LabelPair> ellipticCylinderEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide22)));
        return pairs;
    }

    /**
     * Eleventh analytic geometry section, the ellipsoid. It reads f5Slide21.
     */
    private List<LabelPair> ellipsoidEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide21)));
        return pairs;
    }

    /**
     * Builds one pair with the shared empty label whose image name comes from f5Slide20.
     */
    private List<LabelPair> slide20SurfaceEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide20)));
        return pairs;
    }

    /**
     * Five labeled pairs for the plane section, which passes 2. They cover general, point,
     * intercept and normal forms plus point-to-plane distance, over f5Slide15 to 19.
     */
    private List<LabelPair> planeEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.general_equation_of_a_plane), getString(R.string.f5Slide15)));
        pairs.add(new LabelPair(getString(R.string.equation_of_plane_passing_through_point_a_b_c), getString(R.string.f5Slide16)));
        pairs.add(new LabelPair(getString(R.string.equation_of_plane_in_intercept_form), getString(R.string.f5Slide17)));
        pairs.add(new LabelPair(getString(R.string.normal_form_for_equation_of_plane), getString(R.string.f5Slide18)));
        pairs.add(new LabelPair(getString(R.string.distance_from_point_m_to_a_plane), getString(R.string.f5Slide19)));
        return pairs;
    }

    /**
     * Two labeled pairs, standard form and parametric form, over f5Slide12 and 13, for a section
     * built with the two-argument constructor.
     */
    private List<LabelPair> lineTwoPointsEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.in_standard_form), getString(R.string.f5Slide12)));
        pairs.add(new LabelPair(getString(R.string.in_parametric_form), getString(R.string.f5Slide13)));
        return pairs;
    }

    /**
     * Two labeled pairs for the line section, which passes 2. The first label reuses the
     * distance-between-points string from pointsEntries, over f5Slide10 and 11.
     */
    private List<LabelPair> lineEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.distance_between_two_points_a_and_b), getString(R.string.f5Slide10)));
        pairs.add(new LabelPair(getString(R.string.direction_cosines_of_line_joining_points_a_and_b), getString(R.string.f5Slide11)));
        return pairs;
    }

    /**
     * Two pairs for the parabola section. The second key name ends in en; if its string ends in
     * en.png and contains Slide, the slide suffix table applies, so a stored hr gives hr.png.
     */
    private List<LabelPair> parabolaEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide07_1)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide07en)));
        return pairs;
    }

    /**
     * Two pairs for the hyperbola section, f5Slide06_1 and f5Slide06en. The second follows the
     * same slide-table suffix swap as the parabola.
     */
    private List<LabelPair> hyperbolaEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide06_1)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide06en)));
        return pairs;
    }

    /**
     * Two pairs for the ellipse section, f5Slide05_1 and f5Slide05en. The second is subject to the
     * slide-table suffix swap.
     */
    private List<LabelPair> ellipseEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide05_1)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f5Slide05en)));
        return pairs;
    }

    /**
     * Two labeled pairs for the circle section, which passes 1: a general center over f5Slide04
     * and the origin center over f5Slide04_2.
     */
    private List<LabelPair> circleEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.circle_with_radius_r_and_center_at), getString(R.string.f5Slide04)));
        pairs.add(new LabelPair(getString(R.string.circle_with_center_at_origin), getString(R.string.f5Slide04_2)));
        return pairs;
    }

    /**
     * Three labeled pairs for line equations, which pass 2: through two points, parallel and
     * perpendicular, over f5Slide03, 03_2 and 03_3.
     */
    private List<LabelPair> lineEquationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.joining_two_points_a_b), getString(R.string.f5Slide03)));
        pairs.add(new LabelPair(getString(R.string.passing_point_a_and_parallel), getString(R.string.f5Slide03_2)));
        pairs.add(new LabelPair(getString(R.string.passing_point_a_and_perpendicular), getString(R.string.f5Slide03_3)));
        return pairs;
    }

    /**
     * Two labeled triangle-area pairs, over f5Slide02 and 02_2. The same triangle title string
     * heads a different list in geometryTopics.
     */
    private List<LabelPair> triangleEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.area_of_triangle_with_vertices_at_a_b_c), getString(R.string.f5Slide02)));
        pairs.add(new LabelPair(getString(R.string.area_of_a_triangle_with_a_vertice_at_origin), getString(R.string.f5Slide02_2)));
        return pairs;
    }

    /**
     * Two labeled pairs for points, which pass 1: distance between two points over f5Slide01 and
     * distance to the origin over f5Slide01_2.
     */
    private List<LabelPair> pointsEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.distance_between_two_points_a_and_b), getString(R.string.f5Slide01)));
        pairs.add(new LabelPair(getString(R.string.distance_between_point_a_and_origin), getString(R.string.f5Slide01_2)));
        return pairs;
    }

    /**
     * Twenty-four sections on equations, inequations and function graphs. Sections 13 to 24 read
     * f10Slide keys 01 to 12 in order, while the first twelve read f4Slide and f4Graph keys.
     */
    private List<Section> equationTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.linear_equation), linearEquationEntry()));
        sections.add(new Section(getString(R.string.system_of_two_linear_equations), linearSystemEntries(), 2));
        sections.add(new Section(getString(R.string.quadratic_equation), quadraticEquationEntries(), 2));
        sections.add(new Section(getString(R.string.cubic_equation), cubicEquationEntries(), 2));
        sections.add(new Section(getString(R.string.exponential_equation), expEquationEntries(), 1));
        sections.add(new Section(getString(R.string.logarithmic_equation), logEquationEntry()));
        sections.add(new Section(getString(R.string.trigonometric_equation), trigEquationEntries(), 2));
        sections.add(new Section(getString(R.string.linear_inequation), linearInequationEntry()));
        sections.add(new Section(getString(R.string.quadratic_inequation), quadraticInequationEntry()));
        sections.add(new Section(getString(R.string.exponential_inequation), expInequationEntry()));
        sections.add(new Section(getString(R.string.logarithmic_inequation), logInequationEntry()));
        sections.add(new Section(getString(R.string.trigonometric_inequations), trigInequationEntries(), 2));
        sections.add(new Section(getString(R.string.constant), constantEntry()));
        sections.add(new Section(getString(R.string.absolute), absoluteEntry()));
        sections.add(new Section(getString(R.string.square_root), squareRootEntry()));
        sections.add(new Section(getString(R.string.parabolic), parabolicEntry()));
        sections.add(new Section(getString(R.string.cubic), cubicEntry()));
        sections.add(new Section(getString(R.string.reciprocal), reciprocalEntry()));
        sections.add(new Section(getString(R.string.sec), secantEntry()));
        sections.add(new Section(getString(R.string.csc), cosecantEntry()));
        sections.add(new Section(getString(R.string.horizontal_shifting), horizontalShiftEntry()));
        sections.add(new Section(getString(R.string.vertical_shifting), verticalShiftEntry()));
        sections.add(new Section(getString(R.string.reflection), reflectionEntry()));
        sections.add(new Section(getString(R.string.stretching), stretchingEntry()));
        return sections;
    }

    /**
     * Twenty-fourth equation section, stretching. It reads f10Slide12.
     */
    private List<LabelPair> stretchingEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide12)));
        return pairs;
    }

    /**
     * Twenty-third equation section, reflection. It reads f10Slide11.
     */
    private List<LabelPair> reflectionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide11)));
        return pairs;
    }

    /**
     * Twenty-second equation section, vertical shifting. It reads f10Slide10.
     */
    private List<LabelPair> verticalShiftEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide10)));
        return pairs;
    }

    /**
     * Twenty-first equation section, horizontal shifting. It reads f10Slide09.
     */
    private List<LabelPair> horizontalShiftEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide09)));
        return pairs;
    }

    /**
     * Twentieth equation section, csc. It reads f10Slide08.
     */
    private List<LabelPair> cosecantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide08)));
        return pairs;
    }

    /**
     * Nineteenth equation section, sec. It reads f10Slide07.
     */
    private List<LabelPair> secantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide07)));
        return pairs;
    }

    /**
     * Eighteenth equation section, reciprocal. It reads f10Slide06.
     */
    private List<LabelPair> reciprocalEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide06)));
        return pairs;
    }

    /**
     * Seventeenth equation section, cubic. It reads f10Slide05.
     */
    private List<LabelPair> cubicEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide05)));
        return pairs;
    }

    /**
     * Sixteenth equation section, parabolic. It reads f10Slide04.
     */
    private List<LabelPair> parabolicEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide04)));
        return pairs;
    }

    /**
     * Fifteenth equation section, square root. It reads f10Slide03.
     */
    private List<LabelPair> squareRootEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide03)));
        return pairs;
    }

    /**
     * Fourteenth equation section, absolute value. It reads f10Slide02.
     */
    private List<LabelPair> absoluteEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide02)));
        return pairs;
    }

    /**
     * Thirteenth equation section, constant. It reads f10Slide01.
     */
    private List<LabelPair> constantEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f10Slide01)));
        return pairs;
    }

    /**
     * One pair for trigonometric inequations, which pass 2. Its key, f4Slide11en, is subject to
     * the en.png swap using the slide table.
     */
    private List<LabelPair> trigInequationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide11en)));
        return pairs;
    }

    /**
     * Eleventh equation section, logarithmic inequation. It reads f4Slide10.
     */
    private List<LabelPair> logInequationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide10)));
        return pairs;
    }

    /**
     * Tenth equation section, exponential inequation. It reads f4Slide09.
     */
    private List<LabelPair> expInequationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide09)));
        return pairs;
    }

    /**
     * Ninth equation section, quadratic inequation. Its key, f4Slide08en, is subject to the en.png
     * swap.
     */
    private List<LabelPair> quadraticInequationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide08en)));
        return pairs;
    }

    /**
     * Eighth equation section, linear inequation. It reads f4Slide07.
     */
    private List<LabelPair> linearInequationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide07)));
        return pairs;
    }

    /**
     * Five pairs for trigonometric equations, which pass 2. The first key, f4Slide06en, is subject
     * to the suffix swap; the four graph images f4Graph06a to d follow it.
     */
    private List<LabelPair> trigEquationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide06en)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Graph06a)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Graph06b)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Graph06c)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Graph06d)));
        return pairs;
    }

    /**
     * Sixth equation section, logarithmic equation. It reads f4Slide05.
     */
    private List<LabelPair> logEquationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide05)));
        return pairs;
    }

    /**
     * Two pairs for exponential equations, which pass 1: the swappable f4Slide04en followed by the
     * graph f4Graph04.
     */
    private List<LabelPair> expEquationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide04en)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Graph04)));
        return pairs;
    }

    /**
     * Two pairs for cubic equations, which pass 2: the swappable f4Slide03_fullen followed by the
     * graph f4Graph03b.
     */
    private List<LabelPair> cubicEquationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide03_fullen)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Graph03b)));
        return pairs;
    }

    /**
     * Two pairs for quadratic equations, which pass 2: the swappable f4Slide03en followed by the
     * graph f4Graph03.
     */
    private List<LabelPair> quadraticEquationEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide03en)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Graph03)));
        return pairs;
    }

    /**
     * One pair for a system of two linear equations, which passes 2. It reads f4Slide02.
     */
    private List<LabelPair> linearSystemEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide02)));
        return pairs;
    }

    /**
     * First equation section, the linear equation. It reads f4Slide01.
     */
    private List<LabelPair> linearEquationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f4Slide01)));
        return pairs;
    }

    /**
     * Fourteen trigonometry sections. Six pass 2 and the plane triangle section passes 1. The
     * helpers read f3Slide keys 01 to 13.
     */
    private List<Section> trigonometryTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.trigonometric_functions_for_a_right_triangle), rightTriangleTrigEntries(), 2));
        sections.add(new Section(getString(R.string.trigonometric_table), trigTableEntry()));
        sections.add(new Section(getString(R.string.co_ratios), coRatiosEntry()));
        sections.add(new Section(getString(R.string.basic_formulas), basicFormulasEntry()));
        sections.add(new Section(getString(R.string.multiple_angle_formulas), multipleAngleEntry(), 2));
        sections.add(new Section(getString(R.string.powers_of_trigonometric_functions), powersTrigEntry(), 2));
        sections.add(new Section(getString(R.string.formulas_with_t_tan), tanFormulasEntry()));
        sections.add(new Section(getString(R.string.addition_formulas), additionFormulasEntry()));
        sections.add(new Section(getString(R.string.sum_of_trigonometric_functions), sumTrigEntries(), 2));
        sections.add(new Section(getString(R.string.product_of_trigonometric_functions), productTrigEntry()));
        sections.add(new Section(getString(R.string.half_angle_formulas), halfAngleEntries(), 2));
        sections.add(new Section(getString(R.string.angles_of_a_plane_triangle), triangleAnglesEntries(), 2));
        sections.add(new Section(getString(R.string.sides_and_angles_of_plane_triangle), planeTriangleEntry(), 1));
        sections.add(new Section(getString(R.string.relationships_among_trigonometric_functions), trigRelationsEntry()));
        return sections;
    }

    /**
     * Fourteenth trigonometry section, relationships among the functions. It reads f3Slide13.
     */
    private List<LabelPair> trigRelationsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide13)));
        return pairs;
    }

    /**
     * Thirteenth trigonometry section, which passes 1. It is labeled with the law of sines,
     * cosines and tangents, over f3Slide12_2.
     */
    private List<LabelPair> planeTriangleEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.law_of_sine_cosines_and_tangents), getString(R.string.f3Slide12_2)));
        return pairs;
    }

    /**
     * Twelfth trigonometry section, which passes 2. It is labeled for the three angles of a
     * triangle, over f3Slide12.
     */
    private List<LabelPair> triangleAnglesEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.are_3_angles_of_a_triangle), getString(R.string.f3Slide12)));
        return pairs;
    }

    /**
     * Two pairs for half-angle formulas, which pass 2: f3Slide10 and f3Slide11.
     */
    private List<LabelPair> halfAngleEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide10)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide11)));
        return pairs;
    }

    /**
     * Tenth trigonometry section, products of functions. It reads f3Slide09.
     */
    private List<LabelPair> productTrigEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide09)));
        return pairs;
    }

    /**
     * Ninth trigonometry section, sums of functions, which passes 2. It reads f3Slide08.
     */
    private List<LabelPair> sumTrigEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide08)));
        return pairs;
    }

    /**
     * Eighth trigonometry section, addition formulas. It reads f3Slide07.
     */
    private List<LabelPair> additionFormulasEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide07)));
        return pairs;
    }

    /**
     * Seventh trigonometry section, formulas in t. It reads f3Slide06_2.
     */
    private List<LabelPair> tanFormulasEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide06_2)));
        return pairs;
    }

    /**
     * Sixth trigonometry section, powers of functions, which passes 2. It reads f3Slide06.
     */
    private List<LabelPair> powersTrigEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide06)));
        return pairs;
    }

    /**
     * Fifth trigonometry section, multiple angles, which passes 2. It reads f3Slide05_xfull rather
     * than f3Slide05.
     */
    private List<LabelPair> multipleAngleEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide05_xfull)));
        return pairs;
    }

    /**
     * Fourth trigonometry section, basic formulas. It reads f3Slide04.
     */
    private List<LabelPair> basicFormulasEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide04)));
        return pairs;
    }

    /**
     * Third trigonometry section, co-ratios. It reads f3Slide03.
     */
    private List<LabelPair> coRatiosEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide03)));
        return pairs;
    }

    /**
     * Second trigonometry section, the table. It reads f3Slide02.
     */
    private List<LabelPair> trigTableEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide02)));
        return pairs;
    }

    /**
     * Two pairs for right-triangle functions, which pass 2: the swappable f3Slide01en followed by
     * f3Slide01_2.
     */
    private List<LabelPair> rightTriangleTrigEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide01en)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f3Slide01_2)));
        return pairs;
    }

    /**
     * Sixteen algebra sections. Five pass 1 and four pass 2. The helpers read f2Slide keys 01 to
     * 15, not in list order.
     */
    private List<Section> algebraTopics() {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.polynomial), polynomialEntry()));
        sections.add(new Section(getString(R.string.fractions), fractionsEntry(), 1));
        sections.add(new Section(getString(R.string.identity), identityEntries(), 2));
        sections.add(new Section(getString(R.string.exponentiation), exponentiationEntry()));
        sections.add(new Section(getString(R.string.roots), rootsEntry(), 1));
        sections.add(new Section(getString(R.string.rate_formulas), rateFormulasEntry(), 1));
        sections.add(new Section(getString(R.string.inequalities), inequalitiesEntries(), 2));
        sections.add(new Section(getString(R.string.arithmetic_progression), arithmeticProgressionEntry()));
        sections.add(new Section(getString(R.string.geometric_progression), geometricProgressionEntry()));
        sections.add(new Section(getString(R.string.summations), summationsEntry(), 1));
        sections.add(new Section(getString(R.string.logarithm), logarithmEntry()));
        sections.add(new Section(getString(R.string.decimal_logarithm), decimalLogEntry()));
        sections.add(new Section(getString(R.string.natural_logarithm), naturalLogEntry()));
        sections.add(new Section(getString(R.string.complex_numbers), complexNumbersEntry(), 1));
        sections.add(new Section(getString(R.string.complex_plane), complexPlaneEntry(), 2));
        sections.add(new Section(getString(R.string.euler_formula), eulerFormulaEntry(), 2));
        return sections;
    }

    /**
     * Sixteenth algebra section, Euler's formula, which passes 2. It reads f2Slide15.
     */
    private List<LabelPair> eulerFormulaEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide15)));
        return pairs;
    }

    /**
     * Fifteenth algebra section, the complex plane, which passes 2. Its key, f2Slide08en, is
     * subject to the slide-table suffix swap.
     */
    private List<LabelPair> complexPlaneEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide08en)));
        return pairs;
    }

    /**
     * Fourteenth algebra section, complex numbers, which passes 1. It reads f2Slide07.
     */
    private List<LabelPair> complexNumbersEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide07)));
        return pairs;
    }

    /**
     * Thirteenth algebra section, the natural logarithm. It reads f2Slide14.
     */
    private List<LabelPair> naturalLogEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide14)));
        return pairs;
    }

    /**
     * Twelfth algebra section, the decimal logarithm. It reads f2Slide13.
     */
    private List<LabelPair> decimalLogEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide13)));
        return pairs;
    }

    /**
     * Eleventh algebra section, the logarithm. It reads f2Slide12.
     */
    private List<LabelPair> logarithmEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide12)));
        return pairs;
    }

    /**
     * Tenth algebra section, summations, which passes 1. It reads f2Slide11.
     */
    private List<LabelPair> summationsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide11)));
        return pairs;
    }

    /**
     * Ninth algebra section, geometric progression. It is labeled with the meaning of q, over
     * f2Slide10.
     */
    private List<LabelPair> geometricProgressionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.q_common_ratio), getString(R.string.f2Slide10)));
        return pairs;
    }

    /**
     * Eighth algebra section, arithmetic progression. It is labeled with the meaning of d, over
     * f2Slide09.
     */
    private List<LabelPair> arithmeticProgressionEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.d_common_difference), getString(R.string.f2Slide09)));
        return pairs;
    }

    /**
     * Two pairs for inequalities, which pass 2: f2Slide06_1 and f2Slide06_2.
     */
    private List<LabelPair> inequalitiesEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide06_1)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide06_2)));
        return pairs;
    }

    /**
     * Sixth algebra section, rate formulas, which passes 1. It reads f2Slide06.
     */
    private List<LabelPair> rateFormulasEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide06)));
        return pairs;
    }

    /**
     * Fifth algebra section, roots, which passes 1. It reads f2Slide05.
     */
    private List<LabelPair> rootsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide05)));
        return pairs;
    }

    /**
     * Fourth algebra section, exponentiation. It reads f2Slide04.
     */
    private List<LabelPair> exponentiationEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide04)));
        return pairs;
    }

    /**
     * Two pairs for identities, which pass 2: f2Slide03 followed by its _full form.
     */
    private List<LabelPair> identityEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide03)));
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide03_full)));
        return pairs;
    }

    /**
     * Second algebra section, fractions, which passes 1. It reads f2Slide02.
     */
    private List<LabelPair> fractionsEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide02)));
        return pairs;
    }

    /**
     * First algebra section, polynomial. It reads f2Slide01.
     */
    private List<LabelPair> polynomialEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f2Slide01)));
        return pairs;
    }

    /**
     * Twenty-four sections. Triangle here uses geometryTriangleEntries and passes 2, while analytic
     * geometry uses triangleEntries under the same title string, so both lists show a section with
     * that title.
     */
    private List<Section> geometryTopics() {
        // Besides the triangle, only the regular polygon section passes a third argument, the
        // value 1. Every other geometry section uses the two-argument constructor.
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(getString(R.string.triangle), geometryTriangleEntries(), 2));
        sections.add(new Section(getString(R.string.right_triangle), rightTriangleEntry()));
        sections.add(new Section(getString(R.string.square), squareEntry()));
        sections.add(new Section(getString(R.string.rectangle), rectangleEntry()));
        sections.add(new Section(getString(R.string.parallelogram), parallelogramEntry()));
        sections.add(new Section(getString(R.string.lozenge), lozengeEntry()));
        sections.add(new Section(getString(R.string.trapezoid), trapezoidEntry()));
        sections.add(new Section(getString(R.string.convex_quadrilateral), convexQuadrilateralEntry()));
        sections.add(new Section(getString(R.string.circle), circleEntry()));
        sections.add(new Section(getString(R.string.segment_of_circle), segmentEntry()));
        sections.add(new Section(getString(R.string.sector_of_circle), sectorEntry()));
        sections.add(new Section(getString(R.string.regular_polygon_of_n_sides), regularPolygonEntry(), 1));
        sections.add(new Section(getString(R.string.hexagon), hexagonEntry()));
        sections.add(new Section(getString(R.string.sphere), sphereEntry()));
        sections.add(new Section(getString(R.string.spherical_cap), sphericalCapEntry()));
        sections.add(new Section(getString(R.string.spherical_segment), sphericalSegmentEntry()));
        sections.add(new Section(getString(R.string.spherical_sector), sphericalSectorEntry()));
        sections.add(new Section(getString(R.string.torus), torusEntry()));
        sections.add(new Section(getString(R.string.cylinder), cylinderEntry()));
        sections.add(new Section(getString(R.string.cone), coneEntry()));
        sections.add(new Section(getString(R.string.frustum_of_right_circular_cone), frustumEntry()));
        sections.add(new Section(getString(R.string.pyramid), pyramidEntry()));
        sections.add(new Section(getString(R.string.cuboid), cuboidEntry()));
        sections.add(new Section(getString(R.string.triangular_prism), triangularPrismEntry()));
        return sections;
    }

    /**
     * Last geometry section, the triangular prism. It reads f1Slide16.
     */
    private List<LabelPair> triangularPrismEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide16)));
        return pairs;
    }

    /**
     * Twenty-third geometry section, the cuboid. It is labeled for surface area, over f1Slide15.
     */
    private List<LabelPair> cuboidEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.a_surface_area), getString(R.string.f1Slide15)));
        return pairs;
    }

    /**
     * Twenty-second geometry section, the pyramid. It is labeled for base area, over f1Slide14.
     */
    private List<LabelPair> pyramidEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.a_base_area), getString(R.string.f1Slide14)));
        return pairs;
    }

    /**
     * Twenty-first geometry section, the frustum of a cone. It reads f1Slide13_2.
     */
    private List<LabelPair> frustumEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide13_2)));
        return pairs;
    }

    /**
     * Twentieth geometry section, the cone. It uses the same lateral-surface label as the
     * cylinder, over f1Slide13.
     */
    private List<LabelPair> coneEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.a_lateral_surface_area), getString(R.string.f1Slide13)));
        return pairs;
    }

    /**
     * Nineteenth geometry section, the cylinder. It is labeled for lateral surface area, over
     * f1Slide12.
     */
    private List<LabelPair> cylinderEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.a_lateral_surface_area), getString(R.string.f1Slide12)));
        return pairs;
    }

    /**
     * Eighteenth geometry section, the torus. It reads f1Slide11_4full.
     */
    private List<LabelPair> torusEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide11_4full)));
        return pairs;
    }

    /**
     * Seventeenth geometry section, the spherical sector. It reads f1Slide11_3full.
     */
    private List<LabelPair> sphericalSectorEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide11_3full)));
        return pairs;
    }

    /**
     * Sixteenth geometry section, the spherical segment. It reads f1Slide11_2full.
     */
    private List<LabelPair> sphericalSegmentEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide11_2full)));
        return pairs;
    }

    /**
     * Fifteenth geometry section, the spherical cap. It reads f1Slide11_1full.
     */
    private List<LabelPair> sphericalCapEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide11_1full)));
        return pairs;
    }

    /**
     * Fourteenth geometry section, the sphere. Its label names volume and surface area, over
     * f1Slide11.
     */
    private List<LabelPair> sphereEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.v_volume_a_surface_srea), getString(R.string.f1Slide11)));
        return pairs;
    }

    /**
     * Thirteenth geometry section, the hexagon. It reads f1Slide10.
     */
    private List<LabelPair> hexagonEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide10)));
        return pairs;
    }

    /**
     * Twelfth geometry section, the regular polygon, which passes 1. It reads f1Slide09.
     */
    private List<LabelPair> regularPolygonEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide09)));
        return pairs;
    }

    /**
     * Eleventh geometry section, the circle sector. It is labeled arc_length, over f1Slide08.
     */
    private List<LabelPair> sectorEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.arc_length), getString(R.string.f1Slide08)));
        return pairs;
    }

    /**
     * Tenth geometry section, the circle segment. It reads f1Slide07_2.
     */
    private List<LabelPair> segmentEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide07_2)));
        return pairs;
    }

    /**
     * Ninth geometry section, the circle. It reads f1Slide07.
     */
    private List<LabelPair> circleEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide07)));
        return pairs;
    }

    /**
     * Eighth geometry section, the convex quadrilateral. It reads f1Slide06_2.
     */
    private List<LabelPair> convexQuadrilateralEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide06_2)));
        return pairs;
    }

    /**
     * Seventh geometry section, the trapezoid. It reads f1Slide06.
     */
    private List<LabelPair> trapezoidEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide06)));
        return pairs;
    }

    /**
     * Sixth geometry section, the lozenge. It reads f1Slide05.
     */
    private List<LabelPair> lozengeEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide05)));
        return pairs;
    }

    /**
     * Fifth geometry section, the parallelogram. It reads f1Slide04.
     */
    private List<LabelPair> parallelogramEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide04)));
        return pairs;
    }

    /**
     * Fourth geometry section, the rectangle. It reads f1Slide03.
     */
    private List<LabelPair> rectangleEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide03)));
        return pairs;
    }

    /**
     * Third geometry section, the square. It reads f1Slide02.
     */
    private List<LabelPair> squareEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide02)));
        return pairs;
    }

    /**
     * Second geometry section, the right triangle. It reads f1Slide01_2.
     */
    private List<LabelPair> rightTriangleEntry() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(com.microsoft.R.string.empty), getString(R.string.f1Slide01_2)));
        return pairs;
    }

    /**
     * Three labeled pairs for the geometry triangle: area and perimeter, median, and angle
     * bisector, over f1Slide01, 01_1full and 01_2full.
     */
    private List<LabelPair> geometryTriangleEntries() {
        List<LabelPair> pairs = new ArrayList<>();
        pairs.add(new LabelPair(getString(R.string.area_p_perimeter), getString(R.string.f1Slide01)));
        pairs.add(new LabelPair(getString(R.string.median), getString(R.string.f1Slide01_1full)));
        pairs.add(new LabelPair(getString(R.string.angle_bisector), getString(R.string.f1Slide01_2full)));
        return pairs;
    }

    /**
     * Returns the string values of 326 math image keys in one flat list, built fresh on each call,
     * so the fragment must be attached. Besides the keys the section helpers read, it includes the
     * language-suffixed variants such as f2Slide08de and f4Slide11vi next to their en forms.
     * Groups follow f-number order, except that the f10 keys come last.
     */
    public List<String> slideImageKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(getString(R.string.f1Slide01));
        keys.add(getString(R.string.f1Slide01_1full));
        keys.add(getString(R.string.f1Slide01_2));
        keys.add(getString(R.string.f1Slide01_2full));
        keys.add(getString(R.string.f1Slide02));
        keys.add(getString(R.string.f1Slide03));
        keys.add(getString(R.string.f1Slide04));
        keys.add(getString(R.string.f1Slide05));
        keys.add(getString(R.string.f1Slide06));
        keys.add(getString(R.string.f1Slide06_2));
        keys.add(getString(R.string.f1Slide07));
        keys.add(getString(R.string.f1Slide07_2));
        keys.add(getString(R.string.f1Slide08));
        keys.add(getString(R.string.f1Slide09));
        keys.add(getString(R.string.f1Slide10));
        keys.add(getString(R.string.f1Slide11));
        keys.add(getString(R.string.f1Slide11_1full));
        keys.add(getString(R.string.f1Slide11_2full));
        keys.add(getString(R.string.f1Slide11_3full));
        keys.add(getString(R.string.f1Slide11_4full));
        keys.add(getString(R.string.f1Slide12));
        keys.add(getString(R.string.f1Slide13));
        keys.add(getString(R.string.f1Slide13_2));
        keys.add(getString(R.string.f1Slide14));
        keys.add(getString(R.string.f1Slide15));
        keys.add(getString(R.string.f1Slide16));
        // From here the f2Slide keys, the same ones the algebra helpers read, plus the language
        // variants of f2Slide08.
        keys.add(getString(R.string.f2Slide01));
        keys.add(getString(R.string.f2Slide02));
        keys.add(getString(R.string.f2Slide03));
        keys.add(getString(R.string.f2Slide03_full));
        keys.add(getString(R.string.f2Slide04));
        keys.add(getString(R.string.f2Slide05));
        keys.add(getString(R.string.f2Slide06));
        keys.add(getString(R.string.f2Slide06_1));
        keys.add(getString(R.string.f2Slide06_2));
        keys.add(getString(R.string.f2Slide07));
        keys.add(getString(R.string.f2Slide08en));
        keys.add(getString(R.string.f2Slide08de));
        keys.add(getString(R.string.f2Slide08es));
        keys.add(getString(R.string.f2Slide08fa));
        keys.add(getString(R.string.f2Slide08fr));
        keys.add(getString(R.string.f2Slide08hu));
        keys.add(getString(R.string.f2Slide08ja));
        keys.add(getString(R.string.f2Slide08pt));
        keys.add(getString(R.string.f2Slide08ru));
        keys.add(getString(R.string.f2Slide08tr));
        keys.add(getString(R.string.f2Slide08vi));
        keys.add(getString(R.string.f2Slide09));
        keys.add(getString(R.string.f2Slide10));
        keys.add(getString(R.string.f2Slide11));
        keys.add(getString(R.string.f2Slide12));
        keys.add(getString(R.string.f2Slide13));
        keys.add(getString(R.string.f2Slide14));
        keys.add(getString(R.string.f2Slide15));
        // The f3Slide keys for trigonometry, beginning with f3Slide01_2 and the language forms of
        // f3Slide01.
        keys.add(getString(R.string.f3Slide01_2));
        keys.add(getString(R.string.f3Slide01en));
        keys.add(getString(R.string.f3Slide01es));
        keys.add(getString(R.string.f3Slide01de));
        keys.add(getString(R.string.f3Slide01fa));
        keys.add(getString(R.string.f3Slide01fr));
        keys.add(getString(R.string.f3Slide01hu));
        keys.add(getString(R.string.f3Slide01ja));
        keys.add(getString(R.string.f3Slide01pt));
        keys.add(getString(R.string.f3Slide01ru));
        keys.add(getString(R.string.f3Slide01tr));
        keys.add(getString(R.string.f3Slide01vi));
        keys.add(getString(R.string.f3Slide02));
        keys.add(getString(R.string.f3Slide03));
        keys.add(getString(R.string.f3Slide04));
        keys.add(getString(R.string.f3Slide05));
        keys.add(getString(R.string.f3Slide05_xfull));
        keys.add(getString(R.string.f3Slide06));
        keys.add(getString(R.string.f3Slide06_2));
        keys.add(getString(R.string.f3Slide07));
        keys.add(getString(R.string.f3Slide08));
        keys.add(getString(R.string.f3Slide09));
        keys.add(getString(R.string.f3Slide10));
        keys.add(getString(R.string.f3Slide11));
        keys.add(getString(R.string.f3Slide12));
        keys.add(getString(R.string.f3Slide12_2));
        keys.add(getString(R.string.f3Slide13));
        // The equation keys: first the f4Graph images, then the f4Slide keys, each followed by its
        // language variants where they exist.
        keys.add(getString(R.string.f4Graph03));
        keys.add(getString(R.string.f4Graph03b));
        keys.add(getString(R.string.f4Graph04));
        keys.add(getString(R.string.f4Graph06a));
        keys.add(getString(R.string.f4Graph06b));
        keys.add(getString(R.string.f4Graph06c));
        keys.add(getString(R.string.f4Graph06d));
        keys.add(getString(R.string.f4Slide01));
        keys.add(getString(R.string.f4Slide02));
        keys.add(getString(R.string.f4Slide03_fullen));
        keys.add(getString(R.string.f4Slide03_fulles));
        keys.add(getString(R.string.f4Slide03_fullfa));
        keys.add(getString(R.string.f4Slide03_fullfr));
        keys.add(getString(R.string.f4Slide03_fullhu));
        keys.add(getString(R.string.f4Slide03_fullpt));
        keys.add(getString(R.string.f4Slide03_fullja));
        keys.add(getString(R.string.f4Slide03_fullde));
        keys.add(getString(R.string.f4Slide03_fullru));
        keys.add(getString(R.string.f4Slide03_fulltr));
        keys.add(getString(R.string.f4Slide03_fullvi));
        keys.add(getString(R.string.f4Slide03en));
        keys.add(getString(R.string.f4Slide03de));
        keys.add(getString(R.string.f4Slide03es));
        keys.add(getString(R.string.f4Slide03fa));
        keys.add(getString(R.string.f4Slide03fr));
        keys.add(getString(R.string.f4Slide03hu));
        keys.add(getString(R.string.f4Slide03pt));
        keys.add(getString(R.string.f4Slide03ja));
        keys.add(getString(R.string.f4Slide03ru));
        keys.add(getString(R.string.f4Slide03tr));
        keys.add(getString(R.string.f4Slide03vi));
        keys.add(getString(R.string.f4Slide04en));
        keys.add(getString(R.string.f4Slide04de));
        keys.add(getString(R.string.f4Slide04es));
        keys.add(getString(R.string.f4Slide04fa));
        keys.add(getString(R.string.f4Slide04fr));
        keys.add(getString(R.string.f4Slide04ja));
        keys.add(getString(R.string.f4Slide04hu));
        keys.add(getString(R.string.f4Slide04pt));
        keys.add(getString(R.string.f4Slide04ru));
        keys.add(getString(R.string.f4Slide04tr));
        keys.add(getString(R.string.f4Slide04vi));
        keys.add(getString(R.string.f4Slide05));
        keys.add(getString(R.string.f4Slide06en));
        keys.add(getString(R.string.f4Slide06de));
        keys.add(getString(R.string.f4Slide06es));
        keys.add(getString(R.string.f4Slide06fa));
        keys.add(getString(R.string.f4Slide06fr));
        keys.add(getString(R.string.f4Slide06hu));
        keys.add(getString(R.string.f4Slide06ja));
        keys.add(getString(R.string.f4Slide06pt));
        keys.add(getString(R.string.f4Slide06ru));
        keys.add(getString(R.string.f4Slide06tr));
        keys.add(getString(R.string.f4Slide06vi));
        keys.add(getString(R.string.f4Slide07));
        keys.add(getString(R.string.f4Slide08en));
        keys.add(getString(R.string.f4Slide08de));
        keys.add(getString(R.string.f4Slide08es));
        keys.add(getString(R.string.f4Slide08fa));
        keys.add(getString(R.string.f4Slide08fr));
        keys.add(getString(R.string.f4Slide08hu));
        keys.add(getString(R.string.f4Slide08ja));
        keys.add(getString(R.string.f4Slide08pt));
        keys.add(getString(R.string.f4Slide08ru));
        keys.add(getString(R.string.f4Slide08tr));
        keys.add(getString(R.string.f4Slide08vi));
        keys.add(getString(R.string.f4Slide09));
        keys.add(getString(R.string.f4Slide10));
        keys.add(getString(R.string.f4Slide11en));
        keys.add(getString(R.string.f4Slide11de));
        keys.add(getString(R.string.f4Slide11es));
        keys.add(getString(R.string.f4Slide11fa));
        keys.add(getString(R.string.f4Slide11fr));
        keys.add(getString(R.string.f4Slide11hu));
        keys.add(getString(R.string.f4Slide11ja));
        keys.add(getString(R.string.f4Slide11pt));
        keys.add(getString(R.string.f4Slide11ru));
        keys.add(getString(R.string.f4Slide11tr));
        keys.add(getString(R.string.f4Slide11vi));
        // The f5Slide keys for analytic geometry, including the language variants of f5Slide05, 06
        // and 07.
        keys.add(getString(R.string.f5Slide01));
        keys.add(getString(R.string.f5Slide01_2));
        keys.add(getString(R.string.f5Slide02));
        keys.add(getString(R.string.f5Slide02_2));
        keys.add(getString(R.string.f5Slide03));
        keys.add(getString(R.string.f5Slide03_2));
        keys.add(getString(R.string.f5Slide03_3));
        keys.add(getString(R.string.f5Slide04));
        keys.add(getString(R.string.f5Slide04_2));
        keys.add(getString(R.string.f5Slide05_1));
        keys.add(getString(R.string.f5Slide05en));
        keys.add(getString(R.string.f5Slide05de));
        keys.add(getString(R.string.f5Slide05es));
        keys.add(getString(R.string.f5Slide05fa));
        keys.add(getString(R.string.f5Slide05fr));
        keys.add(getString(R.string.f5Slide05hu));
        keys.add(getString(R.string.f5Slide05ja));
        keys.add(getString(R.string.f5Slide05pt));
        keys.add(getString(R.string.f5Slide05ru));
        keys.add(getString(R.string.f5Slide05tr));
        keys.add(getString(R.string.f5Slide05vi));
        keys.add(getString(R.string.f5Slide06_1));
        keys.add(getString(R.string.f5Slide06en));
        keys.add(getString(R.string.f5Slide06de));
        keys.add(getString(R.string.f5Slide06es));
        keys.add(getString(R.string.f5Slide06fa));
        keys.add(getString(R.string.f5Slide06fr));
        keys.add(getString(R.string.f5Slide06hu));
        keys.add(getString(R.string.f5Slide06ja));
        keys.add(getString(R.string.f5Slide06pt));
        keys.add(getString(R.string.f5Slide06ru));
        keys.add(getString(R.string.f5Slide06tr));
        keys.add(getString(R.string.f5Slide06vi));
        keys.add(getString(R.string.f5Slide07_1));
        keys.add(getString(R.string.f5Slide07en));
        keys.add(getString(R.string.f5Slide07de));
        keys.add(getString(R.string.f5Slide07es));
        keys.add(getString(R.string.f5Slide07fa));
        keys.add(getString(R.string.f5Slide07fr));
        keys.add(getString(R.string.f5Slide07hu));
        keys.add(getString(R.string.f5Slide07ja));
        keys.add(getString(R.string.f5Slide07pt));
        keys.add(getString(R.string.f5Slide07ru));
        keys.add(getString(R.string.f5Slide07tr));
        keys.add(getString(R.string.f5Slide07vi));
        keys.add(getString(R.string.f5Slide10));
        keys.add(getString(R.string.f5Slide11));
        keys.add(getString(R.string.f5Slide12));
        keys.add(getString(R.string.f5Slide13));
        keys.add(getString(R.string.f5Slide15));
        keys.add(getString(R.string.f5Slide16));
        keys.add(getString(R.string.f5Slide17));
        keys.add(getString(R.string.f5Slide18));
        keys.add(getString(R.string.f5Slide19));
        keys.add(getString(R.string.f5Slide20));
        keys.add(getString(R.string.f5Slide21));
        keys.add(getString(R.string.f5Slide22));
        keys.add(getString(R.string.f5Slide23));
        keys.add(getString(R.string.f5Slide24));
        keys.add(getString(R.string.f5Slide25));
        keys.add(getString(R.string.f5Slide26));
        keys.add(getString(R.string.f5Slide27));
        // Four f6Slide keys for differentiation, followed from the next line by the f7Slide
        // integral keys.
        keys.add(getString(R.string.f6Slide01));
        keys.add(getString(R.string.f6Slide01_2));
        keys.add(getString(R.string.f6Slide03));
        keys.add(getString(R.string.f6Slide04));
        keys.add(getString(R.string.f7Slide01));
        keys.add(getString(R.string.f7Slide02));
        keys.add(getString(R.string.f7Slide03));
        keys.add(getString(R.string.f7Slide04));
        keys.add(getString(R.string.f7Slide05));
        keys.add(getString(R.string.f7Slide06));
        keys.add(getString(R.string.f7Slide07));
        keys.add(getString(R.string.f7Slide08));
        keys.add(getString(R.string.f7Slide12));
        keys.add(getString(R.string.f7Slide13));
        keys.add(getString(R.string.f7Slide14));
        keys.add(getString(R.string.f7Slide15));
        keys.add(getString(R.string.f7Slide16));
        keys.add(getString(R.string.f7Slide17));
        keys.add(getString(R.string.f7Slide18));
        keys.add(getString(R.string.f7Slide19));
        keys.add(getString(R.string.f7Slide20));
        keys.add(getString(R.string.f7Slide22));
        keys.add(getString(R.string.f7Slide23));
        keys.add(getString(R.string.f7Slide25));
        keys.add(getString(R.string.f7Slide26));
        keys.add(getString(R.string.f7Slide27));
        keys.add(getString(R.string.f7Slide28));
        keys.add(getString(R.string.f7Slide30));
        keys.add(getString(R.string.f7Slide31));
        keys.add(getString(R.string.f7Slide32));
        keys.add(getString(R.string.f7Slide33));
        keys.add(getString(R.string.f7Slide34));
        keys.add(getString(R.string.f7Slide35));
        keys.add(getString(R.string.f7Slide36));
        keys.add(getString(R.string.f7Slide38));
        keys.add(getString(R.string.f7Slide39));
        keys.add(getString(R.string.f7Slide40));
        keys.add(getString(R.string.f7Slide41));
        // Matrix keys; f8Slide03_full and f8Slide04_full come after f8Slide04 here, unlike their
        // order in the section helpers.
        keys.add(getString(R.string.f8Slide01));
        keys.add(getString(R.string.f8Slide02));
        keys.add(getString(R.string.f8Slide03));
        keys.add(getString(R.string.f8Slide04));
        keys.add(getString(R.string.f8Slide03_full));
        keys.add(getString(R.string.f8Slide04_full));
        keys.add(getString(R.string.f8Slide05));
        keys.add(getString(R.string.f8Slide05_full));
        keys.add(getString(R.string.f8Slide06));
        keys.add(getString(R.string.f8Slide07));
        // The f11Slide probability keys 01 to 25, in order.
        keys.add(getString(R.string.f11Slide01));
        keys.add(getString(R.string.f11Slide02));
        keys.add(getString(R.string.f11Slide03));
        keys.add(getString(R.string.f11Slide04));
        keys.add(getString(R.string.f11Slide05));
        keys.add(getString(R.string.f11Slide06));
        keys.add(getString(R.string.f11Slide07));
        keys.add(getString(R.string.f11Slide08));
        keys.add(getString(R.string.f11Slide09));
        keys.add(getString(R.string.f11Slide10));
        keys.add(getString(R.string.f11Slide11));
        keys.add(getString(R.string.f11Slide12));
        keys.add(getString(R.string.f11Slide13));
        keys.add(getString(R.string.f11Slide14));
        keys.add(getString(R.string.f11Slide15));
        keys.add(getString(R.string.f11Slide16));
        keys.add(getString(R.string.f11Slide17));
        keys.add(getString(R.string.f11Slide18));
        keys.add(getString(R.string.f11Slide19));
        keys.add(getString(R.string.f11Slide20));
        keys.add(getString(R.string.f11Slide21));
        keys.add(getString(R.string.f11Slide22));
        keys.add(getString(R.string.f11Slide23));
        keys.add(getString(R.string.f11Slide24));
        keys.add(getString(R.string.f11Slide25));
        // The f12Slide transform keys, in order.
        keys.add(getString(R.string.f12Slide01));
        keys.add(getString(R.string.f12Slide02));
        keys.add(getString(R.string.f12Slide03));
        keys.add(getString(R.string.f12Slide04));
        keys.add(getString(R.string.f12Slide05));
        keys.add(getString(R.string.f12Slide06));
        keys.add(getString(R.string.f12Slide07));
        keys.add(getString(R.string.f12Slide08));
        keys.add(getString(R.string.f12Slide09));
        keys.add(getString(R.string.f12Slide09_1));
        keys.add(getString(R.string.f12Slide09_2));
        keys.add(getString(R.string.f12Slide10));
        keys.add(getString(R.string.f12Slide11));
        keys.add(getString(R.string.f12Slide12));
        keys.add(getString(R.string.f12Slide13));
        keys.add(getString(R.string.f12Slide14));
        keys.add(getString(R.string.f12Slide15));
        keys.add(getString(R.string.f12Slide16));
        keys.add(getString(R.string.f12Slide17));
        // The f10Slide graph keys come last, although the equation group reads them.
        keys.add(getString(R.string.f10Slide01));
        keys.add(getString(R.string.f10Slide02));
        keys.add(getString(R.string.f10Slide03));
        keys.add(getString(R.string.f10Slide04));
        keys.add(getString(R.string.f10Slide05));
        keys.add(getString(R.string.f10Slide06));
        keys.add(getString(R.string.f10Slide07));
        keys.add(getString(R.string.f10Slide08));
        keys.add(getString(R.string.f10Slide09));
        keys.add(getString(R.string.f10Slide10));
        keys.add(getString(R.string.f10Slide11));
        keys.add(getString(R.string.f10Slide12));
        return keys;
    }

    /**
     * Returns the string values of 202 physics image keys, one per line, in group order: f1Co,
     * f2Elec, f3Nhiet, f4Daodong, f5Quang, f6Hatnhan, then fContans. Unlike slideImageKeys, it
     * lists only the en forms, such as f1Co15en, with no per-language variants.
     */
    public List<String> physicsImageKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(getString(R.string.f1Co01));
        keys.add(getString(R.string.f1Co02));
        keys.add(getString(R.string.f1Co03));
        keys.add(getString(R.string.f1Co04));
        keys.add(getString(R.string.f1Co05));
        keys.add(getString(R.string.f1Co06));
        keys.add(getString(R.string.f1Co07));
        keys.add(getString(R.string.f1Co08));
        keys.add(getString(R.string.f1Co09));
        keys.add(getString(R.string.f1Co10));
        keys.add(getString(R.string.f1Co11));
        keys.add(getString(R.string.f1Co12));
        keys.add(getString(R.string.f1Co13));
        keys.add(getString(R.string.f1Co14));
        keys.add(getString(R.string.f1Co15en));
        keys.add(getString(R.string.f1Co16));
        keys.add(getString(R.string.f1Co17));
        keys.add(getString(R.string.f1Co18));
        keys.add(getString(R.string.f1Co19));
        keys.add(getString(R.string.f1Co20));
        keys.add(getString(R.string.f1Co21));
        keys.add(getString(R.string.f1Co22));
        keys.add(getString(R.string.f1Co23));
        keys.add(getString(R.string.f1Co24));
        keys.add(getString(R.string.f1Co25));
        keys.add(getString(R.string.f1Co26));
        keys.add(getString(R.string.f1Co27));
        keys.add(getString(R.string.f1Co28));
        keys.add(getString(R.string.f1Co29));
        keys.add(getString(R.string.f1Co30));
        keys.add(getString(R.string.f1Co31));
        keys.add(getString(R.string.f1Co32));
        keys.add(getString(R.string.f1Co33));
        keys.add(getString(R.string.f1Co33_1));
        keys.add(getString(R.string.f1Co34));
        keys.add(getString(R.string.f1Co36));
        keys.add(getString(R.string.f1Co37));
        keys.add(getString(R.string.f1Co38));
        keys.add(getString(R.string.f1Co39));
        keys.add(getString(R.string.f1Co42));
        keys.add(getString(R.string.f1Co43));
        keys.add(getString(R.string.f1Co44));
        keys.add(getString(R.string.f1Co45));
        keys.add(getString(R.string.f1Co46));
        keys.add(getString(R.string.f1Co47));
        keys.add(getString(R.string.f1Co48));
        keys.add(getString(R.string.f1Co49));
        keys.add(getString(R.string.f1Co50));
        keys.add(getString(R.string.f1Co60));
        keys.add(getString(R.string.f1Co61));
        keys.add(getString(R.string.f1Co62));
        keys.add(getString(R.string.f1Co63));
        keys.add(getString(R.string.f1Co64));
        keys.add(getString(R.string.f1Co65));
        keys.add(getString(R.string.f1Co66));
        // From here the f2Elec electricity keys.
        keys.add(getString(R.string.f2Elec01));
        keys.add(getString(R.string.f2Elec02));
        keys.add(getString(R.string.f2Elec03));
        keys.add(getString(R.string.f2Elec04));
        keys.add(getString(R.string.f2Elec05));
        keys.add(getString(R.string.f2Elec06));
        keys.add(getString(R.string.f2Elec07));
        keys.add(getString(R.string.f2Elec08));
        keys.add(getString(R.string.f2Elec09));
        keys.add(getString(R.string.f2Elec10));
        keys.add(getString(R.string.f2Elec11));
        keys.add(getString(R.string.f2Elec12));
        keys.add(getString(R.string.f2Elec13));
        keys.add(getString(R.string.f2Elec20));
        keys.add(getString(R.string.f2Elec21));
        keys.add(getString(R.string.f2Elec22));
        keys.add(getString(R.string.f2Elec23));
        keys.add(getString(R.string.f2Elec24));
        keys.add(getString(R.string.f2Elec25));
        keys.add(getString(R.string.f2Elec26));
        keys.add(getString(R.string.f2Elec27));
        keys.add(getString(R.string.f2Elec28));
        keys.add(getString(R.string.f2Elec29));
        keys.add(getString(R.string.f2Elec30));
        keys.add(getString(R.string.f2Elec31));
        keys.add(getString(R.string.f2Elec32));
        keys.add(getString(R.string.f2Elec33));
        keys.add(getString(R.string.f2Elec34));
        keys.add(getString(R.string.f2Elec40));
        keys.add(getString(R.string.f2Elec41));
        keys.add(getString(R.string.f2Elec42));
        keys.add(getString(R.string.f2Elec43));
        keys.add(getString(R.string.f2Elec44));
        keys.add(getString(R.string.f2Elec45));
        keys.add(getString(R.string.f2Elec46));
        keys.add(getString(R.string.f2Elec47));
        keys.add(getString(R.string.f2Elec48));
        keys.add(getString(R.string.f2Elec49));
        keys.add(getString(R.string.f2Elec50));
        keys.add(getString(R.string.f2Elec60));
        keys.add(getString(R.string.f2Elec61));
        keys.add(getString(R.string.f2Elec62));
        keys.add(getString(R.string.f2Elec63));
        keys.add(getString(R.string.f2Elec64));
        keys.add(getString(R.string.f2Elec65));
        keys.add(getString(R.string.f2Elec66));
        keys.add(getString(R.string.f2Elec67));
        keys.add(getString(R.string.f2Elec68));
        keys.add(getString(R.string.f2Elec69));
        keys.add(getString(R.string.f2Elec70));
        // From here the f3Nhiet thermal keys, whose en forms are 11en and 13en.
        keys.add(getString(R.string.f3Nhiet01));
        keys.add(getString(R.string.f3Nhiet02));
        keys.add(getString(R.string.f3Nhiet03));
        keys.add(getString(R.string.f3Nhiet04));
        keys.add(getString(R.string.f3Nhiet05));
        keys.add(getString(R.string.f3Nhiet06));
        keys.add(getString(R.string.f3Nhiet07));
        keys.add(getString(R.string.f3Nhiet08));
        keys.add(getString(R.string.f3Nhiet10));
        keys.add(getString(R.string.f3Nhiet11en));
        keys.add(getString(R.string.f3Nhiet12));
        keys.add(getString(R.string.f3Nhiet13en));
        keys.add(getString(R.string.f3Nhiet16));
        keys.add(getString(R.string.f3Nhiet17));
        keys.add(getString(R.string.f3Nhiet18));
        keys.add(getString(R.string.f3Nhiet19));
        keys.add(getString(R.string.f3Nhiet20));
        keys.add(getString(R.string.f3Nhiet21));
        keys.add(getString(R.string.f3Nhiet22));
        keys.add(getString(R.string.f3Nhiet23));
        keys.add(getString(R.string.f3Nhiet24));
        keys.add(getString(R.string.f3Nhiet25));
        keys.add(getString(R.string.f3Nhiet26));
        // From here the f4Daodong periodic motion keys, 01 to 18.
        keys.add(getString(R.string.f4Daodong01));
        keys.add(getString(R.string.f4Daodong02));
        keys.add(getString(R.string.f4Daodong03));
        keys.add(getString(R.string.f4Daodong04));
        keys.add(getString(R.string.f4Daodong05));
        keys.add(getString(R.string.f4Daodong06));
        keys.add(getString(R.string.f4Daodong07));
        keys.add(getString(R.string.f4Daodong08));
        keys.add(getString(R.string.f4Daodong09));
        keys.add(getString(R.string.f4Daodong10));
        keys.add(getString(R.string.f4Daodong11));
        keys.add(getString(R.string.f4Daodong12en));
        keys.add(getString(R.string.f4Daodong13));
        keys.add(getString(R.string.f4Daodong14));
        keys.add(getString(R.string.f4Daodong15));
        keys.add(getString(R.string.f4Daodong16));
        keys.add(getString(R.string.f4Daodong17));
        keys.add(getString(R.string.f4Daodong18));
        // From here the f5Quang optics keys.
        keys.add(getString(R.string.f5Quang01));
        keys.add(getString(R.string.f5Quang02));
        keys.add(getString(R.string.f5Quang03));
        keys.add(getString(R.string.f5Quang04));
        keys.add(getString(R.string.f5Quang05));
        keys.add(getString(R.string.f5Quang06));
        keys.add(getString(R.string.f5Quang07));
        keys.add(getString(R.string.f5Quang08));
        keys.add(getString(R.string.f5Quang10));
        keys.add(getString(R.string.f5Quang11));
        keys.add(getString(R.string.f5Quang12));
        keys.add(getString(R.string.f5Quang20));
        keys.add(getString(R.string.f5Quang21));
        keys.add(getString(R.string.f5Quang22));
        // From here the f6Hatnhan atomic keys, including 09en.
        keys.add(getString(R.string.f6Hatnhan00));
        keys.add(getString(R.string.f6Hatnhan01));
        keys.add(getString(R.string.f6Hatnhan02));
        keys.add(getString(R.string.f6Hatnhan03));
        keys.add(getString(R.string.f6Hatnhan04));
        keys.add(getString(R.string.f6Hatnhan05));
        keys.add(getString(R.string.f6Hatnhan06));
        keys.add(getString(R.string.f6Hatnhan07));
        keys.add(getString(R.string.f6Hatnhan08));
        keys.add(getString(R.string.f6Hatnhan09en));
        keys.add(getString(R.string.f6Hatnhan12));
        // From here the fContans constants keys; they end with fContans34, the Greek alphabet
        // image.
        keys.add(getString(R.string.fContans01));
        keys.add(getString(R.string.fContans02));
        keys.add(getString(R.string.fContans03));
        keys.add(getString(R.string.fContans04));
        keys.add(getString(R.string.fContans05));
        keys.add(getString(R.string.fContans06));
        keys.add(getString(R.string.fContans07));
        keys.add(getString(R.string.fContans08));
        keys.add(getString(R.string.fContans09));
        keys.add(getString(R.string.fContans10));
        keys.add(getString(R.string.fContans11));
        keys.add(getString(R.string.fContans12));
        keys.add(getString(R.string.fContans13));
        keys.add(getString(R.string.fContans14));
        keys.add(getString(R.string.fContans15));
        keys.add(getString(R.string.fContans16));
        keys.add(getString(R.string.fContans17));
        keys.add(getString(R.string.fContans20));
        keys.add(getString(R.string.fContans21));
        keys.add(getString(R.string.fContans22));
        keys.add(getString(R.string.fContans23));
        keys.add(getString(R.string.fContans25));
        keys.add(getString(R.string.fContans26));
        keys.add(getString(R.string.fContans27));
        keys.add(getString(R.string.fContans28));
        keys.add(getString(R.string.fContans29));
        keys.add(getString(R.string.fContans30));
        keys.add(getString(R.string.fContans31));
        keys.add(getString(R.string.fContans32));
        keys.add(getString(R.string.fContans33));
        keys.add(getString(R.string.fContans34));
        return keys;
    }

    @Override
    public void refreshInput() {

    }
}
