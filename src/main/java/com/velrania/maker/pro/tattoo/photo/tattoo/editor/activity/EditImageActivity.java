/*
 * Runs the photo editor screen. It loads the picture path from the launching intent into a base
 * image, then lets the user stack layers over it: stickers from a sixteen-page pager, imported
 * photos as stickers, a styled text sticker, a draggable caption, pen and magic-brush strokes,
 * filter, overlay and frame images read from assets, and a brightness tint. Each tool label goes
 * through visibleDisableView, which hides every panel, resets label colours and opens one panel.
 * Many views and flags are static so static methods such as enableEditText, updateStickerColor and
 * setStrokeColor can reach them. Saving captures rltMain into a JPEG and then either shares it or
 * hands off to Utils, whose ad callbacks open ShareActivity.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.NumericConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.Globle;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.MultiTouch;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.drwaing.WTDrawingView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab01;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab02;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab03;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab04;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab05;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab06;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab07;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab08;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab09;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab10;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab11;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab12;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab13;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab14;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab15;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment.Tab16;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.AdsCallback;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.magicbrush.GetDeviceHeight;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.magicbrush.OverlayBrushView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerImageView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerTextView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils.Utils;
import com.viewpagerindicator.PageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class EditImageActivity extends AppCompatActivity implements View.OnTouchListener, AdsCallback
{
    /**
     * Holds the sixteen sticker tab fragments built in setFragment. It is shown together with
     * llIndicator when the sticker tool is active.
     */
    public static ViewPager pager;
    public static LinearLayout llIndicator;
    public static PageIndicator indicator;
    /**
     * saveState becomes true only in saveImageToGallery, and the edit handlers set it back to
     * false. shareImage reads it to decide whether a new capture is needed before sharing.
     * isTextOn is set true by enableEditText and false by addText.
     */
    public static boolean saveState, isTextOn;
    /**
     * Both are refreshed from imgMainImage's measured size on every tool tap in
     * visibleDisableView. The height also sizes rltMain, the view that gets captured.
     */
    public static int IMAGE_WIDTH, IMAGE_HEIGHT;
    /**
     * Index into arrFont and arrFontName of the font shown on btnFontChange. setFont cycles it
     * from 0 up to the last index and then back to 0.
     */
    static int position;
    static RecyclerView recycleStickerColor;
    /**
     * Rebuilt each time by setupStickerColor and updateStickerColor. onClickDefault calls
     * notifyDataSetChanged on this instance, so the sticker-colour panel must have been opened
     * before that button is used.
     */
    static RecycleAdapterStickerColor recycleAdapterStickerColor;
    /**
     * Set to the activity itself as the first step of onCreate. The static methods use it for
     * resources, toasts and system services.
     */
    static Context context;
    public static SeekBar seekTransparent;
    public static EditText edtChangeText;
    public static RelativeLayout rltTextChange , rltTop;

    /**
     * Current pen stroke colour. visibleDisableView, setupFrame and openConfirmExit reset it to 0,
     * and setDrawingView and setStrokeColor give it a real colour.
     */
    public static int selectColor;
    /**
     * Two sticker palettes loaded in setupTextSticker. A NumericConstant.STICKER_TYPE of 1 selects
     * stickerColors; any other value selects absColor.
     */
    public static int[] absColor;
    static int[] stickerColors;
    public static TextView txtSticker;
    static ImageView imgMainImage;
    public static ImageView btnSticker;
    static ImageView imgFilterImage;
    static ImageView imgFrameImage;
    static ImageView imgOverlayImage;
    /**
     * A swatch whose GradientDrawable background is recoloured by setStrokeColor so it shows the
     * current pen colour.
     */
    static ImageView selectedImage;
    static LinearLayout llButtonCollection;
    public static LinearLayout llStickerEdit;
    ColorPicker colorPicker;
    RelativeLayout rltColorPicker;
    static RelativeLayout ColorPicker_layout;
    static WTDrawingView mDrawingView;
    static ScrollView llBrush;
    static ImageView btnReset;
    static TextView txtStickerColor, txtPen, txtText;
    TextView txtFilter, txtAddPhoto;
    static TextView txtCaptionBtn;
    static TextView txtCaption;
    static TextView txtMagicBrush;
    TextView txtOverlay, txtSave, txtShare;
    TextView txtFrame;
    RecyclerView recycleFilter;
    RecyclerView recycleFrame;
    RecyclerView recycleOverlay;
    static RecyclerView recycleColor;
    /**
     * Editable form of the caption. While it is visible, txtCaption is hidden, and the other way
     * round; setCaptionData copies the edited text back into txtCaption.
     */
    static EditText moveEdit;
    /**
     * Container of the caption. onTouch drags it vertically by changing its top margin.
     */
    public static RelativeLayout layoutText;
    TextView txtBrightness;
    RelativeLayout rltFullScreen;

    /**
     * Each drawable thumbnail list has a matching asset path list. The row adapters use the same
     * position to index both, so entry i of each pair must describe the same effect.
     */
    ArrayList<Integer> arrFrameImg;
    ArrayList<Integer> arrOverlayImg;
    ArrayList<Integer> arrImg;
    ArrayList<String> arrOverlayImagePath, arrFrameImagePath,arrImagePath;

    LinearLayout TextRoot;
    /**
     * Offset between the finger's raw Y and the caption's top margin, recorded on ACTION_DOWN and
     * used on every ACTION_MOVE.
     */
    private int _yDelta;
    /**
     * Text colour palette loaded from resources; RecycleAdapterColor shows one swatch per entry.
     */
    int[] colors;
    public static RelativeLayout rltColor;
    RelativeLayout rltMain;
    Rect realBounds;

    File imageFile;
    File saveDir;
    Uri uri;
    String PictureURL = "";
    final List<Fragment> fragmentsList  = new ArrayList<>();
    /**
     * Most recent capture of rltMain. saveBitmap recycles it before taking a new one.
     */
    Bitmap saveBitmap = null;
    String fileName = "";
    /**
     * Set by shareImage just before a capture, so that saveImageToGallery sends a share intent
     * instead of calling Utils.onClickSave. It is cleared once the share intent is sent.
     */
    boolean isShare = false;
    RelativeLayout rltBrightness,rltColorBottom;
    SeekBar brightness;
    /**
     * Index of the highlighted sticker colour swatch, where -1 highlights none. It is static so
     * the static RecycleAdapterStickerColor can read and write it.
     */
    static int stickerPos=-1;
    /**
     * The single text sticker. addText creates it on the first call and only updates it on later
     * calls.
     */
    TextView edSticker;
    /**
     * Container that receives imported photo stickers in onActivityResult. It is raised above the
     * drawing layers whenever the layer order is rebuilt.
     */
    public static FrameLayout stickerView;
    ImageView btnBold;
    ImageView btnCenter;
    ImageView btnColor;
    ImageView btnLeft;
    ImageView btnRight;
    static InputMethodManager inputMethodManager;
    Button btnFontChange;
    ArrayList<String> arrFontName;
    ImageView imgColorIndicator;
    /**
     * Screen height from GetDeviceHeight. It sets the lower limit of the caption drag in onTouch.
     */
    int deviceHeight;
    OverlayBrushView overlayBrushView;
    /**
     * Read only in enableEditText: when set, that sticker is hidden and its text, typeface and
     * colour are loaded into edtChangeText.
     */
    static StickerTextView tv_sticker;

    AdView adView;
    AdRequest adRequest;
    /**
     * Requests a banner for adView. The listener makes the view visible only once an ad has
     * loaded, so until then it keeps the visibility set in the layout.
     */
    public void loadBannerAd()
    {
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order of the setup calls matters. context must be assigned before initDefine, which
        // calls GetDeviceHeight with it. initDefine must finish before getAppContent, setFragment,
        // TextMove and setupTextSticker, because they all use the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        context = EditImageActivity.this;

        // Hides the action bar and makes the window fullscreen, so the editing area uses the whole
        // screen height.
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initDefine();
        getAppContent();
        setFragment();
        TextMove();

        setupTextSticker();

        // A newly opened editor starts unsaved, so a first Share always goes through a capture.
        saveState = false;

        loadBannerAd();
    }

    /**
     * Builds the text-sticker editor. colors must be loaded before setRecycleColor, because the
     * adapter's item count is colors.length. getFont must run before setFont, which reads
     * arrFontName.get(0) and arrFont.
     */
    public void setupTextSticker()
    {
        edtChangeText=findViewById(R.id.edtChangeText);
        edtChangeText.setGravity(Gravity.CENTER);
        recycleColor =findViewById(R.id.recycleColor);
        rltColor=findViewById(R.id.rltColor);
        rltTextChange=findViewById(R.id.rltTextChange);
        imgColorIndicator=findViewById(R.id.imgColorIndicator);
        // Tints the colour indicator with a light transparent colour until a text colour is
        // picked.
        imgColorIndicator.setColorFilter(context.getResources().getColor(R.color.light_transparent));
        inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        btnFontChange=findViewById(R.id.btnFontChange);
        colors = getResources().getIntArray(R.array.colors);
        stickerColors=getResources().getIntArray(R.array.stickerColor);
        absColor = getResources().getIntArray(R.array.absColor);

        setRecycleColor();
        getFont();
        setFont();
    }

     /**
      * Each click of the font button moves to the next typeface and applies it to edtChangeText,
      * wrapping at the end. With eleven fonts, position 10 goes back to 0. The bold button's
      * highlight is reset to white because the new typeface replaces any bold style.
      */
     public void setFont()
    {
        btnFontChange.setText(arrFontName.get(0));
        btnFontChange.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                btnBold.setColorFilter(context.getResources().getColor(R.color.white));

                // Advances while a next font exists; otherwise falls through to the wrap-around
                // branch.
                if(position<arrFont.size()-1)
                {
                    position++;
                    edtChangeText.setTypeface(arrFont.get(position));
                    setViewColor(btnFontChange);
                    btnFontChange.setText(arrFontName.get(position));
                }
                else
                {
                    position=0;
                    edtChangeText.setTypeface(arrFont.get(position));
                    setViewColor(btnFontChange);
                    btnFontChange.setText(arrFontName.get(position));
                }
            }
        });
    }

    /**
     * Eleven typefaces read from the Font asset folder. arrFontName holds the label for each one
     * at the same index.
     */
    static ArrayList<Typeface> arrFont;
     public void getFont()
    {
        Typeface type=Typeface.createFromAsset(context.getAssets(),"Font/font1.ttf");
        Typeface type1=Typeface.createFromAsset(context.getAssets(),"Font/font2.ttf");
        Typeface type2=Typeface.createFromAsset(context.getAssets(),"Font/font3.ttf");
        Typeface type3=Typeface.createFromAsset(context.getAssets(),"Font/font4.ttf");
        Typeface type4=Typeface.createFromAsset(context.getAssets(),"Font/font5.ttf");
        Typeface type5=Typeface.createFromAsset(context.getAssets(),"Font/font6.ttf");
        Typeface type6=Typeface.createFromAsset(context.getAssets(),"Font/font7.ttf");
        Typeface type7=Typeface.createFromAsset(context.getAssets(),"Font/font8.ttf");
        Typeface type8=Typeface.createFromAsset(context.getAssets(),"Font/font9.ttf");
        Typeface type9=Typeface.createFromAsset(context.getAssets(),"Font/font10.ttf");
        Typeface type10=Typeface.createFromAsset(context.getAssets(),"Font/font11.ttf");

        arrFont=new ArrayList<>();
        arrFont.add(type); arrFont.add(type1); arrFont.add(type2); arrFont.add(type3); arrFont.add(type4);
        arrFont.add(type5); arrFont.add(type6); arrFont.add(type7); arrFont.add(type8); arrFont.add(type9); arrFont.add(type10);

        arrFontName = new ArrayList<>();

        arrFontName.add("Victorian");
        arrFontName.add("Cookie");
        arrFontName.add("Ashley");
        arrFontName.add("Balloon");
        arrFontName.add("Adventure");
        arrFontName.add("Lily");
        arrFontName.add("Bangers");
        arrFontName.add("Luckiest");
        arrFontName.add("Macondo");
        arrFontName.add("Indie");
        arrFontName.add("Gloria");
    }

    /**
     * A horizontal strip of text colour swatches.
     */
    public void setRecycleColor()
    {
        recycleColor.setAdapter(new RecycleAdapterColor(context));

        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycleColor.setLayoutManager(manager);
    }

    /**
     * Shows one round swatch per entry of the outer colors array. Tapping a swatch sets the
     * editor's text colour, hint colour and indicator background to that entry and plays the
     * bounce animation.
     */
    class RecycleAdapterColor extends RecyclerView.Adapter<RecycleAdapterColor.MyViewHolder>
    {
        Context context;

        public RecycleAdapterColor(Context context)
        {
            this.context=context;
        }

        @Override
        public EditImageActivity.RecycleAdapterColor.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {
            View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_frame_layout, parent, false);
            return new EditImageActivity.RecycleAdapterColor.MyViewHolder(itemView1);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onBindViewHolder(MyViewHolder holder, final int position)
        {
            ((GradientDrawable) holder.imageView.getBackground()).setColor(colors[position]);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    edtChangeText.setTextColor(colors[position]);
                    edtChangeText.setHintTextColor(colors[position]);
                    imgColorIndicator.setBackgroundColor(colors[position]);
                    didTapButton(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public MyViewHolder(View itemView1) {
                super(itemView1);
                imageView = itemView1.findViewById(R.id.image1);
                // Renders the swatch in software so its GradientDrawable background is drawn with
                // its set colour.
                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * Shows the colour wheel above the text editor and hides the editor behind it. The listener
     * copies each new colour into the wheel's old-centre colour. Only onClickSelectColor applies
     * the chosen colour to the text.
     */
    public void onClickMoreColor(View v)
    {
        rltColorPicker.setVisibility(View.VISIBLE);
        edtChangeText.setVisibility(View.INVISIBLE);
        rltColorPicker.bringToFront();
        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color)
            {
                colorPicker.setOldCenterColor(colorPicker.getColor());
            }
        });
        setViewColor(btnColor);
    }

    /**
     * Closes the wheel without applying a colour. It does the same as closeColorPicker, which
     * setViewColor uses.
     */
    public void onClickCancelColor(View view)
    {
        rltColorPicker.setVisibility(View.GONE);
        btnColor.setColorFilter(context.getResources().getColor(R.color.white));
        edtChangeText.setVisibility(View.VISIBLE);
    }

    public void closeColorPicker()
    {
        rltColorPicker.setVisibility(View.GONE);
        btnColor.setColorFilter(context.getResources().getColor(R.color.white));
        edtChangeText.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the wheel's colour to the text, hint and indicator, then closes the wheel and shows
     * the editor again.
     */
    public void onClickSelectColor(View view)
    {
        edtChangeText.setTextColor(colorPicker.getColor());
        edtChangeText.setHintTextColor(colorPicker.getColor());
        imgColorIndicator.setBackgroundColor(colorPicker.getColor());
        btnColor.setColorFilter(context.getResources().getColor(R.color.white));
        rltColorPicker.setVisibility(View.GONE);
        edtChangeText.setVisibility(View.VISIBLE);
    }

    /**
     * Text alignment code: -1 is left, 0 is centre and 1 is right. addText turns it into the text
     * sticker's gravity.
     */
    int TEXT_POSITION = 0;

    public void onClickLeft(View view)
    {
        edtChangeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TEXT_POSITION = -1;
        setViewColor(btnLeft);
    }

    public void onClickCenter(View view)
    {
        edtChangeText.setGravity(Gravity.CENTER);
        TEXT_POSITION = 0;
        setViewColor(btnCenter);
    }

    public void onClickRight(View view)
    {
        edtChangeText.setGravity(Gravity.CENTER | Gravity.RIGHT);
        TEXT_POSITION = 1;
        setViewColor(btnRight);
    }

    public void onClickColor(View view)
    {
        rltColorBottom.setVisibility(View.VISIBLE);
        setViewColor(btnColor);
    }

    /**
     * Toggles bold by checking the current typeface. Both branches use the default font family, so
     * a font picked with btnFontChange is replaced when bold is turned on or off.
     */
    public void onClickBold(View view)
    {
        if (edtChangeText.getTypeface().isBold())
        {
            edtChangeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            btnBold.setColorFilter(context.getResources().getColor(R.color.white));
        }
        else
        {
            edtChangeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            setViewColor(btnBold);
        }
    }

    /**
     * Highlights one of the five formatting buttons in yellow and resets the other four to white.
     * For every button except btnColor it also closes the colour wheel and hides rltColorBottom. A
     * view that is none of the five, such as btnFontChange, leaves every button unchanged.
     */
    public void setViewColor(View view)
    {
        if(view==btnLeft)
        {
            closeColorPicker();
            rltColorBottom.setVisibility(View.GONE);
            btnLeft.setColorFilter(context.getResources().getColor(R.color.yellow));
            btnCenter.setColorFilter(context.getResources().getColor(R.color.white));
            btnRight.setColorFilter(context.getResources().getColor(R.color.white));
            btnColor.setColorFilter(context.getResources().getColor(R.color.white));
            btnBold.setColorFilter(context.getResources().getColor(R.color.white));
        }
        else if(view==btnCenter)
        {
            closeColorPicker();
            rltColorBottom.setVisibility(View.GONE);
            btnLeft.setColorFilter(context.getResources().getColor(R.color.white));
            btnCenter.setColorFilter(context.getResources().getColor(R.color.yellow));
            btnRight.setColorFilter(context.getResources().getColor(R.color.white));
            btnColor.setColorFilter(context.getResources().getColor(R.color.white));
            btnBold.setColorFilter(context.getResources().getColor(R.color.white));
        }
        else if(view==btnRight)
        {
            closeColorPicker();
            rltColorBottom.setVisibility(View.GONE);
            btnLeft.setColorFilter(context.getResources().getColor(R.color.white));
            btnCenter.setColorFilter(context.getResources().getColor(R.color.white));
            btnColor.setColorFilter(context.getResources().getColor(R.color.white));
            btnRight.setColorFilter(context.getResources().getColor(R.color.yellow));
            btnBold.setColorFilter(context.getResources().getColor(R.color.white));
        }
        else if(view==btnColor)
        {
            btnLeft.setColorFilter(context.getResources().getColor(R.color.white));
            btnCenter.setColorFilter(context.getResources().getColor(R.color.white));
            btnRight.setColorFilter(context.getResources().getColor(R.color.white));
            btnColor.setColorFilter(context.getResources().getColor(R.color.yellow));
            btnBold.setColorFilter(context.getResources().getColor(R.color.white));
        }
        else if(view==btnBold)
        {
            closeColorPicker();
            rltColorBottom.setVisibility(View.GONE);
            btnLeft.setColorFilter(context.getResources().getColor(R.color.white));
            btnCenter.setColorFilter(context.getResources().getColor(R.color.white));
            btnRight.setColorFilter(context.getResources().getColor(R.color.white));
            btnColor.setColorFilter(context.getResources().getColor(R.color.white));
            btnBold.setColorFilter(context.getResources().getColor(R.color.yellow));
        }
    }

    /**
     * Switches the bottom area from the tool bar to the text editor. It raises the sticker and
     * image layers, hides the controls of whichever sticker is selected and clears that selection
     * in Globle. If tv_sticker exists, it hides the sticker and loads its text, typeface and
     * colour into edtChangeText for editing.
     */
    public static void enableEditText()
    {
            isTextOn =true;

            llButtonCollection.setVisibility(View.GONE);
            llStickerEdit.setVisibility(View.GONE);
            txtStickerColor.setTextColor(context.getResources().getColor(R.color.white));
            rltTextChange.setVisibility(View.VISIBLE);

            // Each bringToFront moves its view to the top, so the last call wins. The resulting
            // order from bottom to top is stickers, overlay, frame, filter. The same sequence is
            // repeated wherever the layers are restacked.
            stickerView.bringToFront();
            imgOverlayImage.bringToFront();
            imgFrameImage.bringToFront();
            imgFilterImage.bringToFront();

            // Only one selection is cleared because of the else-if. If an image sticker is
            // selected, a selected text sticker keeps its controls.
            if(Globle.iv_sticker!=null)
            {
                Globle.iv_sticker.setControlItemsHidden(true);
                Globle.iv_sticker=null;
            }
            else if(Globle.tv_sticker!=null)
            {
                Globle.tv_sticker.setControlItemsHidden(true);
                Globle.tv_sticker=null;
            }

            if (tv_sticker!=null)
            {
                tv_sticker.setVisibility(View.GONE);
                edtChangeText.setText(tv_sticker.getText().toString());
                edtChangeText.setTypeface(tv_sticker.getTypeface());
                edtChangeText.setTextColor(tv_sticker.getTextColor());
            }
    }

    /**
     * Looks up every view used by the tools and wires the brightness and transparency bars. It
     * needs context to be set already.
     */
    public void initDefine()
    {
        imgMainImage= findViewById(R.id.imgMainImage);
        // Touches on the photo go to onTouch, which commits an open caption edit and deselects the
        // current sticker.
        imgMainImage.setOnTouchListener(this);
        imgFilterImage= findViewById(R.id.imgFilterImage);
        imgFrameImage= findViewById(R.id.imgFrame);
        imgOverlayImage= findViewById(R.id.imgOverlay);
        llButtonCollection= findViewById(R.id.llButtonCollection);
        colorPicker= findViewById(R.id.colorPicker);
        rltColorPicker= findViewById(R.id.rltColorPicker);
        rltColorBottom= findViewById(R.id.rltColorBottom);
        rltBrightness= findViewById(R.id.rltBrightness);
        llStickerEdit= findViewById(R.id.llStickerEdit);
        seekTransparent= findViewById(R.id.seekTransparent);
        btnLeft= findViewById(R.id.btnLeft);
        btnCenter= findViewById(R.id.btnCenter);
        btnRight= findViewById(R.id.btnRight);
        btnColor= findViewById(R.id.btnColor);
        btnBold= findViewById(R.id.btnBold);

        txtSticker= findViewById(R.id.txtSticker);
        txtText= findViewById(R.id.txtText);
        txtStickerColor= findViewById(R.id.txtStickerColor);

        txtFilter= findViewById(R.id.txtFilter);
        recycleStickerColor= findViewById(R.id.recycleStickerColor);

        txtPen= findViewById(R.id.txtPen);
        txtAddPhoto= findViewById(R.id.txtAddPhoto);
        txtCaptionBtn= findViewById(R.id.txtCaptionBtn);
        txtCaption= findViewById(R.id.txtCaption);
        txtOverlay= findViewById(R.id.txtOverlay);
        txtFrame= findViewById(R.id.txtFrame);
        txtMagicBrush= findViewById(R.id.txtMagicBrush);
        txtBrightness= findViewById(R.id.txtBrightness);
        txtSave= findViewById(R.id.txtSave);
        txtShare= findViewById(R.id.txtShare);

        stickerView= findViewById(R.id.stickerView);

        pager= findViewById(R.id.view_pager);
        indicator= findViewById(R.id.image_emoji_indicator);

        llIndicator= findViewById(R.id.llIndicator);
        recycleFilter= findViewById(R.id.recycleFilter);
        recycleFrame= findViewById(R.id.recycleFrame);
        recycleOverlay= findViewById(R.id.recycleOverlay);

        mDrawingView = findViewById(R.id.drawing_view);

        btnReset= findViewById(R.id.btnReset);
        selectedImage= findViewById(R.id.SelectedColor);
        txtCaption= findViewById(R.id.txtCaption);
        moveEdit= findViewById(R.id.moveEdit);
        layoutText= findViewById(R.id.layoutText);
        // Touches on the caption container go to onTouch, which drags it vertically.
        layoutText.setOnTouchListener(this);
        TextRoot = findViewById(R.id.root);

        deviceHeight = GetDeviceHeight.GetDeviceHeight(context);
        overlayBrushView = findViewById(R.id.overlayBrushView);

        llBrush = findViewById(R.id.llBrush);
        ColorPicker_layout= findViewById(R.id.ColorPicker_layout);
        rltMain= findViewById(R.id.rltMain);
        rltFullScreen= findViewById(R.id.rltFullScreen);
        brightness= findViewById(R.id.seekBrightness);
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Every brightness change marks the image as unsaved and reapplies the tint to
                // imgMainImage only. Stickers, drawing and overlays are left untouched.
                saveState = false;
                imgMainImage.setColorFilter(setBrightness(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Sets the selected image sticker's alpha to progress / 255f; for example, progress 128
        // gives about 0.50. Without a selected sticker nothing changes, and releasing the bar
        // shows a reminder toast.
        seekTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Globle.iv_sticker != null)
                {
                    Globle.iv_sticker.setAlpha(progress / 255f);
                    saveState = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (Globle.iv_sticker == null)
                {
                    Toast.makeText(context, "Please Select Sticker", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads the photo path from the intent extra keyed by StringConstant.FILEPATH. Glide loads it
     * into the base image asynchronously, so the image's measured size is only valid after layout.
     */
    public void getAppContent()
    {
        PictureURL = getIntent().getStringExtra(StringConstant.FILEPATH);
        Glide.with(context).load(PictureURL).into(imgMainImage);
    }

    /**
     * Plays the button_bounce animation on the tapped view as touch feedback.
     */
    public void didTapButton(View view)
    {
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.button_bounce);
        view.startAnimation(startAnimation);
    }

    /**
     * Each tool handler passes its label view to visibleDisableView. That method chooses the panel
     * by comparing the label reference, not by reading the tapped view.
     */
    public void onClickSticker(View view)
    {
        visibleDisableView(txtSticker);
    }

    public void onClickStickerColor(View view)
    {
        visibleDisableView(txtStickerColor);
    }

    public void onClickText(View view)
    {
        visibleDisableView(txtText);
    }

    /**
     * Goes through onBackPressed, so the back arrow closes an open panel before it offers to exit.
     */
    public void onClickBack(View view)
    {
        onBackPressed();
    }

    public void onClickFilter(View view)
    {
        visibleDisableView(txtFilter);
    }

    public void onClickPen(View view)
    {
        visibleDisableView(txtPen);
    }

    public void onClickAddPhoto(View view)
    {
        visibleDisableView(txtAddPhoto);
    }

    public void onClickCaption(View view)
    {
        visibleDisableView(txtCaption);
    }

    public void onClickOverlay(View view)
    {
        visibleDisableView(txtOverlay);
    }

    public void onClickFrame(View view)
    {
        visibleDisableView(txtFrame);
    }

    public void onClickMagicBrush(View view)
    {
        visibleDisableView(txtMagicBrush);
    }

    public void onClickBrightness(View view)
    {
        visibleDisableView(txtBrightness);
    }

    public void onClickSave(View view)
    {
        visibleDisableView(txtSave);
    }

    public void onClickShare(View view)
    {
        visibleDisableView(txtShare);
    }

    /**
     * Resets the screen before opening a tool. It resizes rltMain to the photo's height, hides all
     * panels and commits any caption being edited. It zeroes the pen colour, calls
     * overlayBrushView's RecycleBitmapAndCLoseTouch and whitens every label. Then exactly one
     * branch highlights its label and opens its tool.
     */
    public void visibleDisableView(View view)
    {
        IMAGE_WIDTH=imgMainImage.getMeasuredWidth();
        IMAGE_HEIGHT=imgMainImage.getMeasuredHeight();
        // rltMain is given the image's measured height and centred, so the captured bitmap matches
        // the photo area.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,IMAGE_HEIGHT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        rltMain.setLayoutParams(lp);

        int yellow=getResources().getColor(R.color.yellow);
        int white=getResources().getColor(R.color.white);

        // Hides every tool panel so that at most one is visible after the branch below runs.
        findViewById(R.id.llIndicator).setVisibility(View.GONE);
        findViewById(R.id.recycleFilter).setVisibility(View.GONE);
        findViewById(R.id.ColorPicker_layout).setVisibility(View.GONE);
        findViewById(R.id.recycleFrame).setVisibility(View.GONE);
        findViewById(R.id.recycleOverlay).setVisibility(View.GONE);
        findViewById(R.id.llBrush).setVisibility(View.GONE);
        findViewById(R.id.rltBrightness).setVisibility(View.GONE);
        btnReset.setVisibility(View.GONE);
        moveEdit.setCursorVisible(false);
        llStickerEdit.setVisibility(View.GONE);
        // Commits a caption still being typed before another tool takes over.
        setCaptionData();

        selectColor=0;
        overlayBrushView.RecycleBitmapAndCLoseTouch();

        txtSticker.setTextColor(white);
        txtText.setTextColor(white);
        txtStickerColor.setTextColor(white);
        txtFilter.setTextColor(white);
        txtPen.setTextColor(white);
        txtAddPhoto.setTextColor(white);
        txtCaption.setTextColor(white);
        txtOverlay.setTextColor(white);
        txtFrame.setTextColor(white);
        txtMagicBrush.setTextColor(white);
        txtBrightness.setTextColor(white);
        txtSave.setTextColor(white);
        txtShare.setTextColor(white);

        // Add Photo, Save and Share leave their labels white because they start an action rather
        // than open a panel. The caption branch highlights txtCaptionBtn, not txtCaption.
        if(view==txtSticker)
        {
            txtSticker.setTextColor(yellow);
            activeStickerView();
        }
        else if(view==txtStickerColor)
        {
            txtStickerColor.setTextColor(yellow);
            activeStickerColorView();
        }
        else if(view==txtText)
        {
            txtText.setTextColor(yellow);
            activeTextView();
        }
        else if(view==txtFilter)
        {
            txtFilter.setTextColor(yellow);
            activeFilterView();
        }
        else if(view==txtPen)
        {
            txtPen.setTextColor(yellow);
            activePenView();
        }
        else if(view==txtAddPhoto)
        {
            txtAddPhoto.setTextColor(white);
            activeAddPhoto();
        }
        else if(view==txtCaption)
        {
            txtCaptionBtn.setTextColor(yellow);
            activeCaptionView();
        }
        else if(view==txtOverlay)
        {
            txtOverlay.setTextColor(yellow);
            activeOverlayView();
        }
        else if(view==txtFrame)
        {
            txtFrame.setTextColor(yellow);
            activeFrameView();
        }
        else if(view==txtMagicBrush)
        {
            txtMagicBrush.setTextColor(yellow);
            activeMagicBrush();
        }
        else if(view==txtBrightness)
        {
            txtBrightness.setTextColor(yellow);
            activeBrightnessView();
        }
        else if(view==txtSave)
        {
            txtSave.setTextColor(white);
            activeSave();
        }
        else if(view==txtShare)
        {
            txtShare.setTextColor(white);
            activeShare();
        }
    }

    /**
     * Shows the sticker pager and restacks the image layers so that placed stickers sit below the
     * overlay, frame and filter.
     */
    private void activeStickerView()
    {
        findViewById(R.id.llIndicator).setVisibility(View.VISIBLE);
        findViewById(R.id.llIndicator).bringToFront();

        stickerView.bringToFront();
        imgOverlayImage.bringToFront();
        imgFrameImage.bringToFront();
        imgFilterImage.bringToFront();
    }

    /**
     * Builds the sixteen sticker tabs in a fixed order and attaches them to the pager and
     * indicator. Offscreen page limit 5 keeps up to five pages on each side of the current one
     * alive, so swiping between nearby tabs does not recreate them.
     */
    public void setFragment()
    {
        fragmentsList.add(new Tab01());
        fragmentsList.add(new Tab02());
        fragmentsList.add(new Tab03());
        fragmentsList.add(new Tab04());
        fragmentsList.add(new Tab05());
        fragmentsList.add(new Tab06());
        fragmentsList.add(new Tab07());
        fragmentsList.add(new Tab08());
        fragmentsList.add(new Tab09());
        fragmentsList.add(new Tab10());
        fragmentsList.add(new Tab11());
        fragmentsList.add(new Tab12());
        fragmentsList.add(new Tab13());
        fragmentsList.add(new Tab14());
        fragmentsList.add(new Tab15());
        fragmentsList.add(new Tab16());

        PreviewSlidePagerAdapter pagerAdapter = new PreviewSlidePagerAdapter(getSupportFragmentManager(),fragmentsList);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(5);
        indicator.setViewPager(pager);
    }

    /**
     * Returns the fragments from the list it is given. getCount reads the outer fragmentsList,
     * which is the same list that setFragment passes in.
     */
    private class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter
    {
        private List<Fragment> mFragments;

        PreviewSlidePagerAdapter(FragmentManager fm, List<Fragment> fragments)
        {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Without a list there is no fragment to return for any position.
            if (mFragments == null)
            {
                return null;
            }
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
    }

    /**
     * Shows the sticker colour bar and builds a fresh palette for the current sticker type.
     */
    private void activeStickerColorView()
    {
        llStickerEdit.setVisibility(View.VISIBLE);
        setupStickerColor();
    }

    /**
     * Chooses the palette from NumericConstant.STICKER_TYPE: 1 uses stickerColors and any other
     * value uses absColor. A new adapter is attached on every call.
     */
    public void setupStickerColor()
    {
        RecyclerView.LayoutManager manager=new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        recycleStickerColor.setLayoutManager(manager);

        if (NumericConstant.STICKER_TYPE==1)
        {
            recycleAdapterStickerColor = new RecycleAdapterStickerColor(stickerColors);
        }
        else
        {
            recycleAdapterStickerColor = new RecycleAdapterStickerColor(absColor);
        }
        recycleStickerColor.setAdapter(recycleAdapterStickerColor);
    }

    /**
     * Static so the static updateStickerColor can create it. Each swatch image is tinted with its
     * colour in MULTIPLY mode, and the selector mark is shown only on the row whose position
     * equals stickerPos.
     */
    static class RecycleAdapterStickerColor extends RecyclerView.Adapter<RecycleAdapterStickerColor.MyViewHolder>
    {
        int[] colors;
        public RecycleAdapterStickerColor(int[] colors)
        {
            this.colors=colors;
        }

        @Override
        public EditImageActivity.RecycleAdapterStickerColor.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {
            View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_color_layout, parent, false);
            return new EditImageActivity.RecycleAdapterStickerColor.MyViewHolder(itemView1);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onBindViewHolder(MyViewHolder holder, final int position)
        {
            holder.imageView.setColorFilter(colors[position], PorterDuff.Mode.MULTIPLY);

            if(position==stickerPos)
            {
                holder.imgSelector.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.imgSelector.setVisibility(View.INVISIBLE);
            }

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Applies the colour to the selected image sticker and records its index.
                    // notifyDataSetChanged rebinds every row, which moves the selector mark.
                    // Without a selected sticker, a toast asks the user to select one.
                    if(Globle.iv_sticker!=null)
                    {
                        Globle.iv_sticker.setColorFilter(colors[position]);
                        saveState = false;
                        stickerPos=position;
                        notifyDataSetChanged();
                    }
                    else
                    {
                        Toast.makeText(context, "Please Select Sticker", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            CircleImageView imageView;
            ImageView imgSelector;

            public MyViewHolder(View itemView1) {
                super(itemView1);
                imageView = itemView1.findViewById(R.id.stickerColor);
                imgSelector = itemView1.findViewById(R.id.imgSelector);
                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * Rebuilds the palette only while the sticker colour bar is visible, so that it matches the
     * current NumericConstant.STICKER_TYPE. When the bar is hidden, nothing is done until it is
     * opened again.
     */
    public static void updateStickerColor()
    {
        if(llStickerEdit.getVisibility()==View.VISIBLE) {

            if (NumericConstant.STICKER_TYPE==1)
            {
                recycleAdapterStickerColor = new RecycleAdapterStickerColor(stickerColors);
            }
            else
            {
                recycleAdapterStickerColor = new RecycleAdapterStickerColor(absColor);
            }

            recycleStickerColor.setAdapter(recycleAdapterStickerColor);
        }
    }

    /**
     * Removes the selected sticker's colour filter and clears the highlighted swatch by setting
     * stickerPos to -1. The adapter built by setupStickerColor is then refreshed. Without a
     * selected sticker, only the toast appears.
     */
    public void onClickDefault(View view)
    {
        if(Globle.iv_sticker!=null)
        {
            Globle.iv_sticker.setClearColorFilter();
            saveState = false;
            stickerPos=-1;
            recycleAdapterStickerColor.notifyDataSetChanged();
        }
        else
        {
            Toast.makeText(context, "Please Select Sticker", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the tool bar with the text editor; addText or the back button restores it.
     */
    private void activeTextView()
    {
        rltTextChange.setVisibility(View.VISIBLE);
        llButtonCollection.setVisibility(View.GONE);
    }

    private void activeFilterView()
    {
        setupFilter();
    }

    /**
     * Rebuilds the filter list each time the tool opens. Both lists have twenty entries: a "none"
     * thumbnail paired with effect/original.png, then a00 to a18 paired with effect/00.png to
     * effect/18.png.
     */
    public void setupFilter()
    {
        arrImg=new ArrayList<Integer>();
        arrImg.add(R.drawable.circle_none);
        arrImg.add(R.drawable.a00); arrImg.add(R.drawable.a01); arrImg.add(R.drawable.a02); arrImg.add(R.drawable.a03); arrImg.add(R.drawable.a04);
        arrImg.add(R.drawable.a05); arrImg.add(R.drawable.a06); arrImg.add(R.drawable.a07); arrImg.add(R.drawable.a08); arrImg.add(R.drawable.a09);
        arrImg.add(R.drawable.a10); arrImg.add(R.drawable.a11); arrImg.add(R.drawable.a12); arrImg.add(R.drawable.a13); arrImg.add(R.drawable.a14);
        arrImg.add(R.drawable.a15); arrImg.add(R.drawable.a16); arrImg.add(R.drawable.a17); arrImg.add(R.drawable.a18);


        arrImagePath=new ArrayList<>();
        arrImagePath.add("effect/original.png");
        arrImagePath.add("effect/00.png"); arrImagePath.add("effect/01.png");arrImagePath.add("effect/02.png");arrImagePath.add("effect/03.png");arrImagePath.add("effect/04.png");

        arrImagePath.add("effect/05.png"); arrImagePath.add("effect/06.png");arrImagePath.add("effect/07.png");arrImagePath.add("effect/08.png");
             arrImagePath.add("effect/09.png");

        arrImagePath.add("effect/10.png");
        arrImagePath.add("effect/11.png");arrImagePath.add("effect/12.png");arrImagePath.add("effect/13.png");arrImagePath.add("effect/14.png");
        arrImagePath.add("effect/15.png"); arrImagePath.add("effect/16.png");arrImagePath.add("effect/17.png");
        arrImagePath.add("effect/18.png");



        // Items never change the strip's size, so the RecyclerView can skip relayout when its
        // adapter changes.
        recycleFilter.setHasFixedSize(true);
        RecyclerView.LayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recycleFilter.setLayoutManager(manager);
        FilterRow adapter=new FilterRow(arrImg,arrImagePath);
        recycleFilter.setAdapter(adapter);
        recycleFilter.setVisibility(View.VISIBLE);
        recycleFilter.bringToFront();
    }

    /**
     * Thumbnail strip for the filter layer. selectedPosition starts at -1 and belongs to this
     * adapter instance, so opening the tool again builds a new adapter and removes the tick.
     */
    public class FilterRow extends RecyclerView.Adapter<FilterRow.MyViewHolder>
    {
        private ArrayList<Integer> ImgList;
        private int selectedPosition = -1;
        ArrayList<String> imgPath;

        public FilterRow(ArrayList<Integer> ImgList,ArrayList<String> imgPath)
        {
            this.ImgList=ImgList;
            this.imgPath=imgPath;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imgRow, imgSelected;
            public MyViewHolder(View view)
            {
                super(view);
                imgRow= view.findViewById(R.id.imgRow);
                imgSelected= view.findViewById(R.id.imgSelected);
            }
        }

        @Override
        public EditImageActivity.FilterRow.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_row, parent, false);

            return new EditImageActivity.FilterRow.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final EditImageActivity.FilterRow.MyViewHolder holder, final int position)
        {
            holder.imgRow.setImageResource(ImgList.get(position));
            if (selectedPosition == position) {
                holder.imgSelected.setVisibility(View.VISIBLE);
            }
            else {
                holder.imgSelected.setVisibility(View.GONE);
            }

            holder.imgRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    selectedPosition = position;

                    // Decodes the asset at the same index and shows it in imgFilterImage, the
                    // topmost image layer. Position 0 loads effect/original.png.
                    imgFilterImage.setImageBitmap(getBitmap(imgPath.get(position)));
                    saveState = false;
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return ImgList.size();
        }
    }




    private void activePenView()
    {
        setDrawingView();
    }

    /**
     * Opening the pen tool raises the drawing view, shows the reset button and colour row, and
     * resets the stroke colour to black.
     */
    public void setDrawingView()
    {
        mDrawingView.bringToFront();
        btnReset.setVisibility(View.VISIBLE);
        btnReset.bringToFront();

        selectColor=context.getResources().getColor(R.color.black);
        mDrawingView.setStrokeColor(selectColor);
        ColorPicker_layout.setVisibility(View.VISIBLE);
        ColorPicker_layout.bringToFront();
        recycleFilter.setVisibility(View.GONE);
        llIndicator.setVisibility(View.GONE);
    }

    /**
     * Static so callers without an instance can change the pen. It updates selectColor, the
     * drawing view's stroke and the swatch background, then raises the drawing view.
     */
    public static void setStrokeColor(int colorPicker)
    {
        selectColor=colorPicker;
        mDrawingView.setStrokeColor(selectColor);
        GradientDrawable gradientDrawable = (GradientDrawable) selectedImage.getBackground();
        gradientDrawable.setColor(selectColor);
        mDrawingView.bringToFront();

        saveState = false;
    }

    /**
     * The pen colour row: each colour view carries its colour as an android:tag "#RRGGBB".
     */
    public void onClickPenColor(View view)
    {
        // Color.parseColor throws IllegalArgumentException for a tag it cannot parse, so each
        // colour view in the row needs a valid colour tag.
        setStrokeColor(Color.parseColor(view.getTag().toString()));
    }

    /**
     * Hides the tool bar, pen colours, reset button and brush panel together.
     */
    public static void disableView()
    {
        ColorPicker_layout.setVisibility(View.GONE);
        llButtonCollection.setVisibility(View.GONE);
        btnReset.setVisibility(View.GONE);
        llBrush.setVisibility(View.GONE);
    }

    /**
     * Restores the tool bar and reset button. It decides which panel to show again by reading
     * label colours: a yellow pen label brings back the colour row, and a yellow magic-brush label
     * brings back the brush panel.
     */
    public static void enableView()
    {
        llButtonCollection.setVisibility(View.VISIBLE);
        btnReset.setVisibility(View.VISIBLE);

        if (txtPen.getCurrentTextColor() == context.getResources().getColor(R.color.yellow))
        {
            ColorPicker_layout.setVisibility(View.VISIBLE);
        }
        if (txtMagicBrush.getCurrentTextColor() == context.getResources().getColor(R.color.yellow))
        {
            llBrush.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a chooser for any image. The picked item arrives in onActivityResult under the request
     * code NumericConstant.ADD_PIC.
     */
    private void activeAddPhoto()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), NumericConstant.ADD_PIC);
    }

    private void activeCaptionView()
    {
        addCaption();
        TextRoot.bringToFront();
    }

    /**
     * Moves the caption to a top margin of 450 and shows it, then toggles between editing and
     * display. If the editor is hidden, the caption text is copied into it and it gets focus.
     * Otherwise non-empty text is committed to txtCaption and the editor is hidden. The keyboard
     * is toggled in both cases.
     */
    public void addCaption()
    {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutText.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 450;
        layoutText.setLayoutParams(layoutParams);
        layoutText.setVisibility(View.VISIBLE);

        if (moveEdit.getVisibility() == View.GONE)
        {
            moveEdit.setText(txtCaption.getText().toString());
            moveEdit.setVisibility(View.VISIBLE);
            txtCaption.setVisibility(View.GONE);
            moveEdit.requestFocus();
            moveEdit.setCursorVisible(true);
        }
        else if (moveEdit.getVisibility() == View.VISIBLE)
        {
            if (moveEdit.getText().toString().length() > 0)
            {
                txtCaption.setText(moveEdit.getText().toString());
                txtCaption.setVisibility(View.VISIBLE);
            }
            moveEdit.setVisibility(View.GONE);
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Commits a caption that is being edited: the editor text is copied to txtCaption, the editor
     * is hidden, the keyboard is closed and the work is marked unsaved. Whether or not an edit was
     * open, an empty editor hides the whole caption container.
     */
    public static void setCaptionData()
    {
        if (moveEdit.getVisibility() == View.VISIBLE)
        {
            moveEdit.setCursorVisible(true);
            txtCaption.setText(moveEdit.getText().toString());
            txtCaption.getTextAlignment();
            moveEdit.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
            txtCaptionBtn.setTextColor(context.getResources().getColor(R.color.white));
            HideKeyBoard(moveEdit);
            saveState = false;
        }
        if (moveEdit.getText().toString().equals(""))
        {
            layoutText.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the soft keyboard for the window that holds the given view.
     */
    public static void HideKeyBoard(View view)
    {
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Clears txtCaption as soon as the editor holds only whitespace, so the committed caption
     * never keeps text the user has deleted. Touches on txtCaption also go to onTouch, which has
     * no branch for it and returns true.
     */
    public void TextMove()
    {
        moveEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (moveEdit.getText().toString().trim().length() == 0)
                {
                    txtCaption.setText("");
                }
            }
        });
        txtCaption.setOnTouchListener(this);
    }

    /**
     * Returns true for every view, so each touch it receives is consumed here and not passed on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (view == layoutText)
        {
            layoutText.bringToFront();
            txtCaption.setTextColor(getResources().getColor(R.color.white));

            // Caption layout is dragged vertically only
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    setCaptionData();
                    // Records the offset from the finger to the margin, minus 100. For example, a
                    // raw Y of 700 and a margin of 450 give 150. Moving to a Y of 800 then sets
                    // the margin to 650.
                    _yDelta = Y - ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin - 100;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves are applied only while the finger's raw Y is strictly between 50 and
                    // deviceHeight - 200, which keeps the caption away from the screen edges.
                    if (Y < deviceHeight - 200 && Y > 50)
                    {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.topMargin = Y - _yDelta;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        saveState = false;
                    }
                    break;
                default:
                    break;
            }
            TextRoot.invalidate();
        }
        else if (view == imgMainImage)
        {
            // Tapping the photo commits an open caption edit and deselects the current sticker,
            // hiding its controls.
            if (moveEdit.getVisibility() == View.VISIBLE)
            {
                setCaptionData();
            }
            if(Globle.iv_sticker!=null)
            {
                Globle.iv_sticker.setControlItemsHidden(true);
                Globle.iv_sticker = null;
            }
            else if(Globle.tv_sticker!=null)
            {
                Globle.tv_sticker.setControlItemsHidden(true);
                Globle.tv_sticker = null;
            }
        }
        return true;
    }

    private void activeOverlayView()
    {
        setupOverlay();
    }

    /**
     * Rebuilds the overlay list on every open. Both lists have seventeen entries: a default
     * thumbnail paired with effect/original.png, then overlay_icon1 to 16 paired with
     * overlay/paper1 to paper16.
     */
    public void setupOverlay()
    {
        arrOverlayImg=new ArrayList<Integer>();
        arrOverlayImg.add(R.drawable.default_bottom);
        arrOverlayImg.add(R.drawable.overlay_icon1); arrOverlayImg.add(R.drawable.overlay_icon2); arrOverlayImg.add(R.drawable.overlay_icon3);
        arrOverlayImg.add(R.drawable.overlay_icon4); arrOverlayImg.add(R.drawable.overlay_icon5); arrOverlayImg.add(R.drawable.overlay_icon6);
        arrOverlayImg.add(R.drawable.overlay_icon7); arrOverlayImg.add(R.drawable.overlay_icon8); arrOverlayImg.add(R.drawable.overlay_icon9);
        arrOverlayImg.add(R.drawable.overlay_icon10); arrOverlayImg.add(R.drawable.overlay_icon11); arrOverlayImg.add(R.drawable.overlay_icon12);
        arrOverlayImg.add(R.drawable.overlay_icon13); arrOverlayImg.add(R.drawable.overlay_icon14); arrOverlayImg.add(R.drawable.overlay_icon15);
        arrOverlayImg.add(R.drawable.overlay_icon16);

        arrOverlayImagePath=new ArrayList<>();
        arrOverlayImagePath.add("effect/original.png");
        arrOverlayImagePath.add("overlay/paper1.png"); arrOverlayImagePath.add("overlay/paper2.png");arrOverlayImagePath.add("overlay/paper3.png");arrOverlayImagePath.add("overlay/paper4.png");arrOverlayImagePath.add("overlay/paper5.png");
        arrOverlayImagePath.add("overlay/paper6.png"); arrOverlayImagePath.add("overlay/paper7.png"); arrOverlayImagePath.add("overlay/paper8.png");
        arrOverlayImagePath.add("overlay/paper9.png");arrOverlayImagePath.add("overlay/paper10.png");arrOverlayImagePath.add("overlay/paper11.png");
        arrOverlayImagePath.add("overlay/paper12.png");arrOverlayImagePath.add("overlay/paper13.png");arrOverlayImagePath.add("overlay/paper14.png");
        arrOverlayImagePath.add("overlay/paper15.png"); arrOverlayImagePath.add("overlay/paper16.png");

        recycleOverlay.setHasFixedSize(true);
        RecyclerView.LayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recycleOverlay.setLayoutManager(manager);
        OverlayRow adapter=new OverlayRow(arrOverlayImg,arrOverlayImagePath);
        recycleOverlay.setAdapter(adapter);
        recycleOverlay.setVisibility(View.VISIBLE);
        recycleOverlay.bringToFront();
    }

    /**
     * Thumbnail strip for the overlay layer. It works like FilterRow but uses the
     * frame_overlay_row layout and targets imgOverlayImage.
     */
    public class OverlayRow extends RecyclerView.Adapter<OverlayRow.MyViewHolder>
    {
        private ArrayList<Integer> ImgList;
        private int selectedPosition = -1;
        ArrayList<String> imgPath;

        public OverlayRow(ArrayList<Integer> ImgList,ArrayList<String> imgPath)
        {
            this.ImgList=ImgList;
            this.imgPath=imgPath;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imgRow, imgSelected;
            public MyViewHolder(View view)
            {
                super(view);
                imgRow= view.findViewById(R.id.imgRow);
                imgSelected= view.findViewById(R.id.imgSelected);
            }
        }

        @Override
        public EditImageActivity.OverlayRow.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_overlay_row, parent, false);

            return new EditImageActivity.OverlayRow.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final EditImageActivity.OverlayRow.MyViewHolder holder, final int position)
        {
            holder.imgRow.setImageResource(ImgList.get(position));
            if (selectedPosition == position) {
                holder.imgSelected.setVisibility(View.VISIBLE);
            }
            else {
                holder.imgSelected.setVisibility(View.GONE);
            }

            holder.imgRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    selectedPosition = position;
                    // Decodes the asset at the tapped index into imgOverlayImage, which sits below
                    // the frame and filter layers.
                    imgOverlayImage.setImageBitmap(getBitmap(imgPath.get(position)));
                    saveState = false;
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return ImgList.size();
        }
    }

    /**
     * Opens the asset at the given path, decodes it into a Bitmap and closes the stream. An
     * IOException on open or close is printed and the method goes on.
     */
    public Bitmap getBitmap(String filepath)
    {
        AssetManager assetManager =this.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    private void activeFrameView()
    {
        setupFrame();
    }

    /**
     * Resets the pen colour and rebuilds the frame list. Both lists have thirty-one entries: a
     * default thumbnail paired with effect/original.png, then h1 to h10 and frame11 to frame30
     * paired with frame/frame01 to frame30.
     */
    public void setupFrame()
    {
        selectColor=0;
        arrFrameImg=new ArrayList<Integer>();
        arrFrameImg.add(R.drawable.default_bottom);
        arrFrameImg.add(R.drawable.h1); arrFrameImg.add(R.drawable.h2); arrFrameImg.add(R.drawable.h3); arrFrameImg.add(R.drawable.h4);
        arrFrameImg.add(R.drawable.h5); arrFrameImg.add(R.drawable.h6); arrFrameImg.add(R.drawable.h7); arrFrameImg.add(R.drawable.h8);
        arrFrameImg.add(R.drawable.h9); arrFrameImg.add(R.drawable.h10);
        arrFrameImg.add(R.drawable.frame11);arrFrameImg.add(R.drawable.frame12);arrFrameImg.add(R.drawable.frame13);arrFrameImg.add(R.drawable.frame14);arrFrameImg.add(R.drawable.frame15);
        arrFrameImg.add(R.drawable.frame16);arrFrameImg.add(R.drawable.frame17);arrFrameImg.add(R.drawable.frame18);arrFrameImg.add(R.drawable.frame19);arrFrameImg.add(R.drawable.frame20);
        arrFrameImg.add(R.drawable.frame21);arrFrameImg.add(R.drawable.frame22);arrFrameImg.add(R.drawable.frame23);arrFrameImg.add(R.drawable.frame24);arrFrameImg.add(R.drawable.frame25);
        arrFrameImg.add(R.drawable.frame26);arrFrameImg.add(R.drawable.frame27);arrFrameImg.add(R.drawable.frame28);arrFrameImg.add(R.drawable.frame29);arrFrameImg.add(R.drawable.frame30);



        arrFrameImagePath=new ArrayList<>();
        arrFrameImagePath.add("effect/original.png");
        arrFrameImagePath.add("frame/frame01.png"); arrFrameImagePath.add("frame/frame02.png");arrFrameImagePath.add("frame/frame03.png");arrFrameImagePath.add("frame/frame04.png");arrFrameImagePath.add("frame/frame05.png");
        arrFrameImagePath.add("frame/frame06.png"); arrFrameImagePath.add("frame/frame07.png");arrFrameImagePath.add("frame/frame08.png");arrFrameImagePath.add("frame/frame09.png");arrFrameImagePath.add("frame/frame10.png");

        arrFrameImagePath.add("frame/frame11.png");
        arrFrameImagePath.add("frame/frame12.png");arrFrameImagePath.add("frame/frame13.png");arrFrameImagePath.add("frame/frame14.png");
        arrFrameImagePath.add("frame/frame15.png");arrFrameImagePath.add("frame/frame16.png");
        arrFrameImagePath.add("frame/frame17.png");arrFrameImagePath.add("frame/frame18.png");
        arrFrameImagePath.add("frame/frame19.png");arrFrameImagePath.add("frame/frame20.png");
        arrFrameImagePath.add("frame/frame21.png");
        arrFrameImagePath.add("frame/frame22.png");arrFrameImagePath.add("frame/frame23.png");
        arrFrameImagePath.add("frame/frame24.png");arrFrameImagePath.add("frame/frame25.png");
        arrFrameImagePath.add("frame/frame26.png");arrFrameImagePath.add("frame/frame27.png");
        arrFrameImagePath.add("frame/frame28.png");arrFrameImagePath.add("frame/frame29.png");
        arrFrameImagePath.add("frame/frame30.png");



        recycleFrame.setHasFixedSize(true);
        RecyclerView.LayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recycleFrame.setLayoutManager(manager);
        FrameRow adapter=new FrameRow(arrFrameImg,arrFrameImagePath);
        recycleFrame.setAdapter(adapter);
        recycleFrame.setVisibility(View.VISIBLE);
        recycleFrame.bringToFront();
    }

    /**
     * Thumbnail strip for the frame layer. It works like OverlayRow but targets imgFrameImage.
     */
    public class FrameRow extends RecyclerView.Adapter<FrameRow.MyViewHolder>
    {
        private ArrayList<Integer> ImgList;
        private int selectedPosition = -1;
        ArrayList<String> imgPath;

        public FrameRow(ArrayList<Integer> ImgList,ArrayList<String> imgPath)
        {
            this.ImgList=ImgList;
            this.imgPath=imgPath;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imgRow, imgSelected;
            public MyViewHolder(View view)
            {
                super(view);

                imgRow= view.findViewById(R.id.imgRow);
                imgSelected= view.findViewById(R.id.imgSelected);
            }
        }

        @Override
        public EditImageActivity.FrameRow.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_overlay_row, parent, false);

            return new EditImageActivity.FrameRow.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final EditImageActivity.FrameRow.MyViewHolder holder, final int position)
        {
            holder.imgRow.setImageResource(ImgList.get(position));
            if (selectedPosition == position) {
                holder.imgSelected.setVisibility(View.VISIBLE);
            }
            else {
                holder.imgSelected.setVisibility(View.GONE);
            }

            holder.imgRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    selectedPosition = position;
                    imgFrameImage.setImageBitmap(getBitmap(imgPath.get(position)));
                    saveState = false;
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return ImgList.size();
        }
    }

    /**
     * Shows the brush panel and reset button above the other views. The brush itself is chosen in
     * onClickMagic.
     */
    private void activeMagicBrush()
    {
        llBrush.setVisibility(View.VISIBLE);
        llBrush.bringToFront();
        btnReset.setVisibility(View.VISIBLE);
        btnReset.bringToFront();
    }

    /**
     * Passes the tapped button's tag string to overlayBrushView.setBrush, then raises the brush
     * view so its strokes draw above the other layers.
     */
    public void onClickMagic(View view)
    {
        String btnTag=view.getTag().toString();
        didTapButton(view);
        overlayBrushView.setBrush(btnTag,context);
        overlayBrushView.bringToFront();
    }

    /**
     * Progress 100 out of 200 is the neutral midpoint. If the bar was elsewhere, setProgress fires
     * the listener, which sets the tint back to neutral.
     */
    private void activeBrightnessView()
    {
        brightness.setMax(200);
        brightness.setProgress(100);
        rltBrightness.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the bar at its midpoint and applies the neutral tint directly.
     */
    public void onClickBrightnessNone(View view)
    {
        brightness.setMax(200);
        brightness.setProgress(100);

        imgMainImage.setColorFilter(setBrightness(100));
    }

    // Progress 100 is neutral; above lightens with white, below darkens with black
    public static PorterDuffColorFilter setBrightness(int progress)
    {
        PorterDuffColorFilter colorFilter;
        if (progress >= 100)
        {
            int value = (progress - 100) * 255 / 100;
            colorFilter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        }
        else
        {
            int value = (100 - progress) * 255 / 100;
            colorFilter = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        return colorFilter;
    }

    private void activeSave()
    {
        saveBitmap();
    }

    /**
     * Deselects any sticker so its handles are not captured and hides the panels as INVISIBLE. It
     * restacks the layers from bottom to top as photo, drawing, brush, stickers, text sticker,
     * caption, overlay, frame and filter. Then it captures rltMain's drawing cache and writes the
     * result.
     */
    public void saveBitmap()
    {
        if (Globle.iv_sticker != null)
        {
            Globle.iv_sticker.setControlItemsHidden(true);
            Globle.iv_sticker = null;
        }

        else if(Globle.tv_sticker!=null)
        {
            Globle.tv_sticker.setControlItemsHidden(true);
            Globle.tv_sticker=null;
        }

        llIndicator.setVisibility(View.INVISIBLE);
        ColorPicker_layout.setVisibility(View.INVISIBLE);
        recycleFilter.setVisibility(View.INVISIBLE);
        recycleFrame.setVisibility(View.INVISIBLE);
        recycleOverlay.setVisibility(View.INVISIBLE);
        rltBrightness.setVisibility(View.INVISIBLE);
        llBrush.setVisibility(View.INVISIBLE);

        imgMainImage.bringToFront();

        mDrawingView.bringToFront();
        overlayBrushView.bringToFront();
        stickerView.bringToFront();

        if(edSticker!=null)
        {
            edSticker.bringToFront();
        }
            TextRoot.bringToFront();

            imgOverlayImage.bringToFront();
            imgFrameImage.bringToFront();
            imgFilterImage.bringToFront();

        // Builds rltMain's drawing cache, which createBitmap below reads to make the capture.
        rltMain.setDrawingCacheEnabled(true);
        rltMain.buildDrawingCache(true);
        // The previous capture is recycled before a new one replaces it.
        if (saveBitmap != null) {
            saveBitmap.recycle();
            saveBitmap = null;
        }
        saveBitmap = null;
        rltMain.invalidate();
        saveBitmap = Bitmap.createBitmap(rltMain.getDrawingCache());

        saveImageToGallery();
    }

    /**
     * Marks the work as saved and builds a file named from the current time in milliseconds
     * followed by "image.jpg". The file goes in an app_name folder under the app's files directory
     * and is shared through FileProvider with the authority package name plus ".provider". The
     * JPEG is written at quality 100, and then either a share intent or Utils.onClickSave follows.
     */
    public void saveImageToGallery()
    {
        saveState = true;

        fileName = System.currentTimeMillis() + "image";
        // The folder, file and URI are set up only when external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveDir = new File(context.getFilesDir() + File.separator + context.getResources().getString(R.string.app_name));
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
             imageFile = new File(saveDir.getAbsolutePath() + "/" + fileName + ".jpg");
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider",
                    imageFile);

        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (saveBitmap != null) {
            saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            // On a share request, the store link built from the package name is sent as text and
            // title, and the saved image's URI as the stream.
            if (isShare)
            {
                isShare = false;

                Intent shareIntent = new Intent();

                shareIntent.setAction(Intent.ACTION_SEND);

                shareIntent.setType("image/*");

                String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.putExtra(Intent.EXTRA_TITLE, shareBody);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);
            }
            else
            {
                // Passes this activity to Utils.onClickSave. All three AdsCallback methods here
                // lead to startShareActivity.
                Utils.onClickSave(context,this);
            }

        } else {
            Toast.makeText(context, "Please Try Again", Toast.LENGTH_LONG).show();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Save Failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Whether the ad fails, is closed or is skipped, the flow goes on to the share screen.
     */
    @Override
    public void adLoadingFailed()
    {
        startShareActivity();
    }

    @Override
    public void adClose() {
        startShareActivity();
    }

    @Override
    public void startNextScreen() {
        startShareActivity();
    }

    /**
     * Opens ShareActivity with the URI of the last saved image as the "Path" extra.
     */
    private void startShareActivity(){
        Intent startShareActivity = new Intent(this, ShareActivity.class);
        startShareActivity.putExtra("Path", uri.toString());
        startActivity(startShareActivity);
    }

    /**
     * Calls Utils.onClickShare first, then shareImage, which saves first when there are unsaved
     * changes.
     */
    private void activeShare()
    {
        Utils.onClickShare(context);
        shareImage();
    }

    /**
     * If anything changed since the last save, sets isShare and captures again; saveImageToGallery
     * then sends the share intent. Otherwise it shares the URI of the last save right away.
     */
    public void shareImage()
    {
        if (!saveState)
        {
            isShare = true;
            saveBitmap();
        }
        else
        {
            Intent shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.setType("image/*");

            String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_TITLE, shareBody);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        }
    }

    /**
     * Clears the magic-brush strokes while the brush panel is visible; otherwise it clears the pen
     * drawing.
     */
    public void onClickReset(View view)
    {
        if (llBrush.getVisibility() == View.VISIBLE)
        {
            overlayBrushView.ClearAllBrushes();
        }
        else
        {
            mDrawingView.clear();
        }

        saveState = false;
    }

    /**
     * Turns a picked gallery image into a photo sticker. Utils.getFilePath resolves the URI to a
     * file path, the file is decoded in full and the result is wrapped in a StickerImageView. That
     * view is added to stickerView and becomes the selected sticker. A null path skips everything,
     * and a URISyntaxException is printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        if (requestCode == NumericConstant.ADD_PIC)
        {
            if (null != imageReturnedIntent)
            {
                Uri selectedImageUri = imageReturnedIntent.getData();
                try
                {
                    PictureURL = Utils.getFilePath(context, selectedImageUri);

                    if (PictureURL != null)
                    {
                        File file = new File(PictureURL);

                        // StickerView.SELF_SIZE_DP is set to 200 before the new sticker view is
                        // built.
                        StickerView.SELF_SIZE_DP = 200;

                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

                        realBounds = new Rect(0, 0, getResources().getInteger(R.integer.sticker_size), getResources().getInteger(R.integer.sticker_size));
                        StickerImageView iv_content = new StickerImageView(context);
                        iv_content.setImageDrawable(drawable);

                        stickerView.addView(iv_content);

                        // The previous selection loses its controls first, so only the new sticker
                        // shows handles.
                        if (Globle.iv_sticker != null)
                        {
                            Globle.iv_sticker.setControlItemsHidden(true);
                            Globle.iv_sticker = null;
                        }
                        else if(Globle.tv_sticker!=null)
                        {
                            Globle.tv_sticker.setControlItemsHidden(true);
                            Globle.tv_sticker=null;
                        }
                        Globle.iv_sticker = iv_content;
                        saveState = false;
                        // The new sticker goes above the drawing layers, with the overlay, frame
                        // and filter raised back above it.
                        stickerView.bringToFront();
                        imgOverlayImage.bringToFront();
                        imgFrameImage.bringToFront();
                        imgFilterImage.bringToFront();
                    }
                }
                catch (URISyntaxException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back never finishes the activity directly; it goes through openConfirmExit.
     */
    @Override
    public void onBackPressed()
    {
        openConfirmExit();
    }

    /**
     * Each press closes the first visible panel in this fixed order and resets its label. Only
     * when no panel or caption edit is open does it show the exit dialog, and only its Yes button
     * finishes the activity.
     */
    public void openConfirmExit()
    {
        if (llIndicator.getVisibility() == View.VISIBLE) {
            llIndicator.setVisibility(View.GONE);
            txtSticker.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if (recycleFilter.getVisibility() == View.VISIBLE) {
            recycleFilter.setVisibility(View.GONE);
            txtFilter.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if (llStickerEdit.getVisibility() == View.VISIBLE) {
            llStickerEdit.setVisibility(View.GONE);
            txtStickerColor.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if (ColorPicker_layout.getVisibility() == View.VISIBLE) {
            ColorPicker_layout.setVisibility(View.GONE);
            selectColor=0;
            txtPen.setTextColor(context.getResources().getColor(R.color.white));
            btnReset.setVisibility(View.GONE);
        }
        else if (recycleOverlay.getVisibility() == View.VISIBLE) {
            recycleOverlay.setVisibility(View.GONE);
            txtOverlay.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if (recycleFrame.getVisibility() == View.VISIBLE) {
            recycleFrame.setVisibility(View.GONE);
            txtFrame.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if (rltBrightness.getVisibility() == View.VISIBLE) {
            rltBrightness.setVisibility(View.GONE);
            txtBrightness.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if (llBrush.getVisibility() == View.VISIBLE) {
            llBrush.setVisibility(View.GONE);
            overlayBrushView.RecycleBitmapAndCLoseTouch();
            btnReset.setVisibility(View.GONE);
            txtMagicBrush.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if(rltTextChange.getVisibility()==View.VISIBLE)
        {
            rltTextChange.setVisibility(View.GONE);
            llButtonCollection.setVisibility(View.VISIBLE);
            txtText.setTextColor(getResources().getColor(R.color.white));
        }
        else if (moveEdit.getVisibility() == View.VISIBLE) {
            setCaptionData();
        }
        else
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage("Are You Sure To Exit ?");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            EditImageActivity.this.finish();
                        }
                    });

            alertDialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * saveState is static and outlives this instance, so it is reset when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        saveState = false;

        super.onDestroy();
    }

    /**
     * Turns the editor's content into the text sticker. The first call creates a TextView of 30
     * sp, centres it in rltMain and makes it movable with MultiTouch. Later calls update that same
     * view. Text, typeface, colour and alignment come from edtChangeText and TEXT_POSITION. A bold
     * editor typeface is replaced by the default bold typeface.
     */
    public void addText(View view)
    {
        if (edSticker == null)
        {
            edSticker = new TextView(context);
            edSticker.setPadding(16, 16, 16, 16);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);
            edSticker.setLayoutParams(layoutParams);

            if (TEXT_POSITION==0)
            {
                edSticker.setGravity(Gravity.CENTER);
            }
            else if (TEXT_POSITION==-1)
            {
                edSticker.setGravity(Gravity.LEFT);
            }
            else if (TEXT_POSITION==1)
            {
                edSticker.setGravity(Gravity.RIGHT);
            }

            edSticker.setText(edtChangeText.getText().toString());
            edSticker.setTypeface(edtChangeText.getTypeface());

            if (edtChangeText.getTypeface().isBold())
            {
                edSticker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            edSticker.setTextColor(edtChangeText.getCurrentTextColor());
            edSticker.setTextSize(30f);
            edSticker.setOnTouchListener(new MultiTouch());

            RelativeLayout.LayoutParams stickerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            stickerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Adds the view with stickerParams, which centre it in rltMain. The view is then part
            // of the area that saveBitmap captures.
            rltMain.addView(edSticker, stickerParams);
            edSticker.bringToFront();
        }
        else
        {
            edSticker.setText(edtChangeText.getText().toString());
            edSticker.setTypeface(edtChangeText.getTypeface());

            if (edtChangeText.getTypeface().isBold()) {
                edSticker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            edSticker.setTextColor(edtChangeText.getCurrentTextColor());

            if (TEXT_POSITION==0)
            {
                edSticker.setGravity(Gravity.CENTER);
            }
            else if (TEXT_POSITION==-1)
            {
                edSticker.setGravity(Gravity.LEFT);
            }
            else if (TEXT_POSITION==1)
            {
                edSticker.setGravity(Gravity.RIGHT);
            }
            edSticker.bringToFront();
            edSticker.invalidate();
        }

        // Closes the editor, restores the tool bar and marks the work as unsaved.
        rltTextChange.setVisibility(View.GONE);
        saveState = false;
        isTextOn = false;
        llButtonCollection.setVisibility(View.VISIBLE);
        txtText.setTextColor(getResources().getColor(R.color.white));
    }
}
