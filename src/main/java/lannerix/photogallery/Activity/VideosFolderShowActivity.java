/*
 * Lists the videos of one bucket. onCreate queries the media store for the file paths whose bucket
 * id equals the folderId extra and copies them into videoPaths. It then builds a vertical
 * RecyclerView whose anonymous adapter reads that list. Each row reuses the folder-list layout to
 * show a Glide thumbnail and the file name. The query finishes before the adapter is attached, so
 * the adapter's count never changes afterwards.
 */
package lannerix.photogallery.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import lannerix.photogallery.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The videos of one folder (extras folderName and folderId), newest first; a tap plays one.
 */
public class VideosFolderShowActivity extends BaseActivity {

    /**
     * Filled once in onCreate in the query's DATE_TAKEN DESC order; adapter position n is the n-th
     * path.
     */
    final ArrayList<String> videoPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("folderName"));
        // The folderId extra is the one selection argument. Try-with-resources closes the cursor
        // even if reading throws. A null cursor adds nothing, which leaves an empty list and no
        // rows.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{getIntent().getStringExtra("folderId")}, MediaStore.Video.Media.DATE_TAKEN + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videoPaths.add(cursor.getString(0));
            }
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_folder_list, parent, false);
                // The count and the "new" badge belong to folder rows, so they are hidden here,
                // where each row is a single file.
                item.findViewById(R.id.video_folderCount).setVisibility(View.GONE);
                item.findViewById(R.id.txtNew).setVisibility(View.GONE);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String path = videoPaths.get(position);
                Glide.with(VideosFolderShowActivity.this).load(path).apply(new RequestOptions().centerCrop())
                        .into((ImageView) holder.itemView.findViewById(R.id.folderPic));
                ((TextView) holder.itemView.findViewById(R.id.flolderName)).setText(new File(path).getName());
                // Each bind captures its own final path, so a recycled row's new listener opens
                // the file the row now shows.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(VideosFolderShowActivity.this, VideoPlayViewActivity.class);
                    intent.putExtra("medium", path);
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return videoPaths.size();
            }
        });
        setContentView(recyclerView);
    }
}
