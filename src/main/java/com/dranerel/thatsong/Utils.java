/*
 * Keeps favourite video ids in a file in the app's internal files directory, one id per line. Each
 * add, remove or existence check rereads the whole file, edits the list in memory and rewrites the
 * file in full, so the file is the only persistent state. I/O errors are printed and swallowed,
 * not thrown. Also builds thumbnail image URLs for a video id.
 */
package com.dranerel.thatsong;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class Utils {

    public static final String SETTING_FILENAME = "setting_file.csv";

    /**
     * Linear scan over a fresh read of the file; a missing or unreadable file reads as empty,
     * giving false.
     */
    public static boolean existFavor(Context context, String s_videoId) {
        boolean isFavor = false;

        ArrayList<FavorItemVo> list = readItemsFromFile(context);
        for (FavorItemVo item : list) {
              if (item.getVideoid().equals(s_videoId)) {
                isFavor = true;
                break;
            }
        }

        return isFavor;

    }

    public static int addFavor(Context context, FavorItemVo favorItemVo) {
        ArrayList<FavorItemVo> list = readItemsFromFile(context);

        // Checks against a second read of the file, not the list above, so an add costs two reads;
        // an id already present is not appended again.
        boolean bExist = existFavor(context, favorItemVo.videoid);

        if (!bExist) {
            list.add(new FavorItemVo(favorItemVo.getVideoid()));
            writeItemToFile(context, list);
        }

        // Returns the stored count after the call, e.g. 3 ids plus a new one returns 4, while an
        // existing id returns 3.
        return list.size();
    }

    public static int removeFavor(Context context, String s_videoId) {
        ArrayList<FavorItemVo> list = readItemsFromFile(context);

        boolean bExist = existFavor(context, s_videoId);

        if (!bExist) {
            return list.size();
        }

        int removedPosition = -1;
        // The loop continues past a match, so if the file holds an id twice only the last copy is
        // removed.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVideoid().equals(s_videoId)) {
                removedPosition = i;
            }
        }

        if (removedPosition >= 0) {
            list.remove(removedPosition);
            writeItemToFile(context, list);
        }

        return list.size();
    }

    public static ArrayList<FavorItemVo> readItemsFromFile(Context context) {
        ArrayList<FavorItemVo> items = new ArrayList<>();
        File file = new File(context.getFilesDir(), SETTING_FILENAME);

        if(file.exists()) {
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String inputString;
                String[] inputArray;

                while((inputString = bufferedReader.readLine()) != null){
                    // A line containing a comma splits into several parts and is skipped; a blank
                    // line yields one empty part and becomes an empty id.
                    inputArray = inputString.split(",");
                    if(inputArray.length == 1) {
                        items.add(new FavorItemVo(inputArray[0]));
                    }
                }

                bufferedReader.close();
                fileReader.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    public static void writeItemToFile(Context context, ArrayList<FavorItemVo> items)
    {
        File file = new File(context.getFilesDir(), SETTING_FILENAME);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;

        try {
            // FileWriter without the append flag truncates the file, so it is rewritten from the
            // given list alone.
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);

            for(FavorItemVo item : items) {
                bufferedWriter.write(item.getVideoid());
                bufferedWriter.newLine();
            }

            bufferedWriter.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
            if (fileWriter != null) {
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * imgNum picks the image name inside the video's folder; the adapter passes "0".
     */
    public static String getThumbnail(String videoId, String imgNum) {
        return "https://img.youtube.com/vi/" + videoId + "/" + imgNum + ".jpg";
    }

}
