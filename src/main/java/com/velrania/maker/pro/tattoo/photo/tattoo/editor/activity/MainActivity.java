/*
 * Each click handler opens one screen. Only the editor entry waits for a result: the picked
 * image's uri becomes a file path through Utils.getFilePath before EditImageActivity starts.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.NumericConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoohowtodraw.HowToDrawActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattooidea.TattooIdeaActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoostyle.TattooStyleActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoovideo.VideoListActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils.Utils;

import java.net.URISyntaxException;

/**
 * Launcher screen. The editor entry first picks a photo and opens EditImageActivity with its path;
 * the other entries open the styles, ideas, how-to-draw and video screens.
 */
public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the action bar so the layout takes the whole screen.
        getSupportActionBar().hide();
    }

    public void onClickEditPhoto(View view)
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The ADD_PIC request code (101) is what onActivityResult checks, so results for other
        // requests are ignored here.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), NumericConstant.ADD_PIC);
    }

    public void onClickTattooStyle(View view)
    {
        startActivity(new Intent(this, TattooStyleActivity.class));
    }

    public void onClickTattooIdea(View view)
    {
        startActivity(new Intent(this, TattooIdeaActivity.class));
    }

    public void onClickHowToDraw(View view)
    {
        startActivity(new Intent(this, HowToDrawActivity.class));
    }

    public void onClickVideo(View view)
    {
        startActivity(new Intent(this, VideoListActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled picker returns a null intent, and a uri with no file a null path: nothing opens.
        if (requestCode == NumericConstant.ADD_PIC && imageReturnedIntent != null)
        {
            try
            {
                // Turns the content uri into a file path. A URISyntaxException skips the launch
                // and only prints its trace in the catch below.
                String path = Utils.getFilePath(this, imageReturnedIntent.getData());
                if (path != null)
                {
                    Intent intent = new Intent(this, EditImageActivity.class);
                    // EditImageActivity reads the photo path from the extra under
                    // StringConstant.FILEPATH ("FilePath").
                    intent.putExtra(StringConstant.FILEPATH, path);
                    startActivity(intent);
                }
            }
            catch (URISyntaxException e)
            {
                e.printStackTrace();
            }
        }
    }
}
