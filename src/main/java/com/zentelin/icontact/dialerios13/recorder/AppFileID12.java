package com.zentelin.icontact.dialerios13.recorder;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import com.zentelin.icontact.dialerios13.constants.Constant;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

public class AppFileID12 {
	private Context context;
	public AppFileID12(Context context) {
        super();
        this.context = context;
    }
	public void loadfile(String nameFolder){
		
			AssetManager mAssetManager = context.getAssets();
			String[] filelist;
			try {
				   filelist = mAssetManager.list(nameFolder);
				   if (filelist != null) {
						   for (int i = 0; i < filelist.length; i++) {
						   String s = filelist[i];
				   }
					   
				   }
				  
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		
		
	}
	public Bitmap getBitmapFromAssets(String fileName) {
			InputStream istr = null;
			Bitmap bitmap = null;
			try {
			   AssetManager assetManager = context.getAssets();
			   istr = assetManager.open(fileName);

			} catch (IOException e) {
				e.printStackTrace();
			}
			 bitmap = BitmapFactory.decodeStream(istr);
			try {
				if (istr != null) istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return bitmap;
	}
	public void createfolder(String namefile){
		File folder = new File(Environment.getExternalStorageDirectory() + File.separator + namefile);

	      	   		if (!folder.exists()) {

		    			folder.mkdir();

					}
	
	
	
	}
	public ArrayList<ItemFileID12> loadfileSD() {
        // arraylist to load item object
        ArrayList<ItemFileID12> arrfile = new ArrayList<ItemFileID12>();
        ArrayList<ItemFileID12> arrfile1 = new ArrayList<ItemFileID12>();
        String end = ".mp3"; // file extention

        File myMp3Dir = new File(Environment.getExternalStorageDirectory(), Constant.FILENAME);
        File[] fileList = myMp3Dir.listFiles();
        // chek if file list equal null and return null

        if (fileList == null) {
            return null;
        }

        else {
            // loop to get files from file list
            for (File f : fileList) {
                if (f.isDirectory()) {

                }else {

                    // check if the file name contains '.mp3'
                    if (!f.getName().toLowerCase().contains(end)) {

                    } else {
                    // MediaMetadataRetriever
                    // help you to get information about your file in your phone

                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

                    long duration = 0;
                    // a file that is not audio, or has no duration, is listed with duration 0
                    try {
                    // set your file as datasource to get information about it
                    metaRetriever.setDataSource(f.getPath());

                    // MediaMetadataRetriever.METADATA_KEY_DURATION
                    // help to get duration form the metadata
                    String time = metaRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    Log.v("time", time);

                    duration = Long.parseLong(time); 
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    try {
                        metaRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

    					try {
                            arrfile.add(new ItemFileID12(f.getName(), f.getPath(), duration));
    					} catch (ParseException e) {
    						e.printStackTrace();
    					}

                       }

                   }
            }
            
            for(int i=arrfile.size()-1;i>=0;i--){
            	arrfile1.add(arrfile.get(i));
            }
            // return the recordings in reverse order
            return arrfile1;
        }

    }

}
