/*
 * Shows the device's video folders in a grid or list that can be refreshed by swiping, and opens a
 * folder's screen when it is tapped. GetVIDEOPaths queries MediaStore on a background thread and
 * groups the video rows into ModelVideoFolder entries. It writes them into the static
 * GlobalFun.VideosFolderArrayList, and load_Adapter then builds a new VideoFolderAdapter over that
 * list. The static adapter and flagUpdate fields are shared with other code. The scan also runs on
 * first creation when MainActivity.flagFirstVideo is set, on a swipe, and on resume when
 * flagUpdate is true.
 */
package lannerix.photogallery.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import lannerix.photogallery.Activity.MainActivity;
import lannerix.photogallery.Activity.VideosFolderShowActivity;
import lannerix.photogallery.CommomData.CustomViews.BubbleTextGetter;
import lannerix.photogallery.CommomData.CustomViews.RecyclerFastScroller;
import lannerix.photogallery.CommomData.GlobalFun;
import lannerix.photogallery.CommomData.ItemOffsetDecoration;
import lannerix.photogallery.CommomData.SharedPref;
import lannerix.photogallery.Model.MediaModel;
import lannerix.photogallery.Model.ModelVideoFolder;
import lannerix.photogallery.R;
import lannerix.photogallery.VideoMaker.Common.CustomTextview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoFragment extends Fragment {

    /**
     * Replaced by every load_Adapter call, so it always points at the adapter built most recently.
     * It is notified after creation, on refresh and on resume.
     */
    public static VideoFolderAdapter adapter;
    public static boolean RESUME_FROM_ACTIVITY = true;
    /**
     * When true, the next onResume resets it to false and rescans MediaStore.
     */
    public static boolean flagUpdate = false;

    TextView txtEmpty;
    RecyclerView recyclerViewVideo;
    Activity activity;
    ImageView iv_VideoViewType;
    CustomTextview txt_viewType;
    FrameLayout frame_ads;
    private RecyclerFastScroller mFastScroller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_mp4, container, false);
        activity = getActivity();

        txtEmpty = view.findViewById(R.id.txtEmpty);
        iv_VideoViewType = view.findViewById(R.id.iv_Video_Viewtype);
        txt_viewType = view.findViewById(R.id.txt_viewType);
        frame_ads = view.findViewById(R.id.frame_ads);
        recyclerViewVideo = view.findViewById(R.id.recyclerViewVideo);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration((int) getResources().getDimension(R.dimen.item_margin));
        recyclerViewVideo.addItemDecoration(itemDecoration);
        recyclerViewVideo.hasFixedSize();
        // Starts as a 3-column grid, but load_Adapter just below may swap it for a vertical list,
        // depending on the saved view type.
        recyclerViewVideo.setLayoutManager(new GridLayoutManager(activity, 3));


        mFastScroller = view.findViewById(R.id.fast_scroller);
        mFastScroller.setRecyclerView(recyclerViewVideo);
        // Binds to whatever the shared list already holds, so folders from an earlier scan show
        // before any new scan finishes.
        load_Adapter();

        // Only the first creation with the MainActivity flag set scans. Later recreations reuse
        // the shared list and only notify the adapter. onCreateView already runs on the UI thread,
        // where runOnUiThread runs the Runnable at once, and AsyncTask.execute must be called from
        // that thread.
        if (MainActivity.flagFirstVideo) {
            MainActivity.flagFirstVideo = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new GetVIDEOPaths().execute();
                }
            });
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        final SwipeRefreshLayout swipeRefreshLayoutVideo = view.findViewById(R.id.swipeRefreshLayoutVideo);

        swipeRefreshLayoutVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first blanks the grid, so stale folders are not shown
                // while the new scan runs.
                if (!GlobalFun.VideosFolderArrayList.isEmpty()) {
                    GlobalFun.VideosFolderArrayList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                new GetVIDEOPaths().execute();
                // This runs right after execute() returns, so the spinner hides before the scan's
                // results arrive.
                swipeRefreshLayoutVideo.setRefreshing(false);


            }
        });

        iv_VideoViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two saved values. Any value other than "listVideo" becomes
                // "listVideo". load_Adapter then rebuilds the layout and adapter.
                if (SharedPref.getViewtypeVideo(getActivity()).equals("listVideo")) {
                    SharedPref.setViewtypeVideo(getActivity(), "gridVideo");
                } else {
                    SharedPref.setViewtypeVideo(getActivity(), "listVideo");
                }
                load_Adapter();
            }
        });


        AlbumImageFragment.ADMOB_Native(getActivity(), frame_ads);
        return view;
    }


    /**
     * "listVideo" gives a 3-column grid with item layout 0 and the grid icon. "gridVideo" gives a
     * vertical list with layout 1 and the list icon. For any other value nothing changes, and the
     * existing layout manager and adapter stay.
     */
    private void load_Adapter() {
        if (SharedPref.getViewtypeVideo(getActivity()).equals("listVideo")) {
            recyclerViewVideo.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            iv_VideoViewType.setImageResource(R.drawable.ic_grid_view);
            adapter = new VideoFolderAdapter(GlobalFun.VideosFolderArrayList, activity, 0);
            recyclerViewVideo.setAdapter(adapter);
        } else if (SharedPref.getViewtypeVideo(getActivity()).equals("gridVideo")) {
            recyclerViewVideo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            iv_VideoViewType.setImageResource(R.drawable.ic_list_view);
            adapter = new VideoFolderAdapter(GlobalFun.VideosFolderArrayList, activity, 1);
            recyclerViewVideo.setAdapter(adapter);
        }
    }

    /**
     * Runs one MediaStore scan. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread, and all of them work on the static
     * GlobalFun.VideosFolderArrayList.
     */
    private class GetVIDEOPaths extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The old list object is emptied before being replaced, so an adapter still bound to
            // it shows no folders until onPostExecute builds one over the new list.
            GlobalFun.VideosFolderArrayList.clear();
            GlobalFun.VideosFolderArrayList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Cursor cursor = null;
            try {
                ArrayList<ModelVideoFolder> tempVideosFolderArrayList = new ArrayList<>();
                ArrayList<String> uniqueFolderPaths = new ArrayList<>();
                String sortBy;
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

                // For "Name" and "Date" the provider sorts the rows. "Size" is applied after
                // grouping, and any other type keeps the provider's row order.
                String prefSortType = SharedPref.getPrefSortType(getActivity(), "PrefSortType");
                String prefSortOrder = SharedPref.getPrefSortOrder(getActivity(), "PrefSortOrder");

                // Dropping the last 6 chars turns "Ascending"/"Descending" into "Asc"/"Desc"
                if (prefSortType.equals("Name")) {
                    sortBy = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " " + prefSortOrder.substring(0, prefSortOrder.length() - 6);
                    cursor = activity.getContentResolver().query(uri, projection, null, null, sortBy);
                } else if (prefSortType.equals("Date")) {
                    sortBy = MediaStore.Video.Media.DATE_TAKEN + " " + prefSortOrder.substring(0, prefSortOrder.length() - 6);
                    cursor = activity.getContentResolver().query(uri, projection, null, null, sortBy);
                } else {
                    cursor = activity.getContentResolver().query(uri, projection, null, null, null);
                }
                // With a null cursor or no rows, the first read below throws. The catch then
                // leaves the list empty, and onPostExecute shows the empty text. The finally block
                // closes the cursor either way.
                if (cursor != null)
                    cursor.moveToFirst();
                // Each row is one video. With n rows and f folders, the contains check and the
                // inner search each cost up to f steps per row, about n times f in all.
                do {
                    ModelVideoFolder videofolder = new ModelVideoFolder();
                    String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                    String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // Folders are grouped by the path cut at the last "album/", not by bucket id.
                    // For example, DATA "/storage/emulated/0/Movies/Trip/a.mp4" with album "Trip"
                    // gives "/storage/emulated/0/Movies/Trip/". If album + "/" is absent from the
                    // path, as for a null album, the video's own folder is used.
                    String folderPath = GlobalFun.folderPath(filePath, album);
                    if (!uniqueFolderPaths.contains(folderPath)) {
                        uniqueFolderPaths.add(folderPath);
                        // The folder keeps the bucket id and album name of its first row. Rows
                        // from other buckets that resolve to the same path are counted under that
                        // id.
                        videofolder.setFolderId(bucketId);
                        videofolder.setFolderName(album);
                        videofolder.setFolderPath(folderPath);
                        // The first video met in each folder, in the query's sort order, becomes
                        // its thumbnail.
                        videofolder.setFirstPic(filePath);
                        videofolder.addpics();
                        tempVideosFolderArrayList.add(videofolder);
                    } else {
                        // Paths in tempVideosFolderArrayList are unique, so at most one entry
                        // matches and gets its count raised.
                        for (int i = 0; i < tempVideosFolderArrayList.size(); i++) {
                            if (tempVideosFolderArrayList.get(i).getFolderPath().equals(folderPath)) {
                                tempVideosFolderArrayList.get(i).addpics();
                            }
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
                // This fills the shared static list from the background thread. The UI only
                // rebinds to it in onPostExecute. It is emptied first, so a scan that started
                // before an earlier one finished replaces that one's folders instead of adding to them.
                GlobalFun.VideosFolderArrayList.clear();
                GlobalFun.VideosFolderArrayList.addAll(tempVideosFolderArrayList);


                // Size here means the number of videos per folder, not bytes. Any order other than
                // exactly "Ascending" sorts descending.
                if (prefSortType.equals("Size")) {
                    if (prefSortOrder.equals("Ascending")) {
                        Collections.sort(GlobalFun.VideosFolderArrayList, new Comparator<ModelVideoFolder>() {
                            @Override
                            public int compare(ModelVideoFolder o1, ModelVideoFolder o2) {
                                return Integer.compare(o1.getnumberOfPics(), o2.getnumberOfPics());
                            }
                        });
                    } else {
                        // Descending sorts ascending, which is stable, and then reverses, so ties
                        // swap places. For example, counts 3a, 1, 3b sort to 1, 3a, 3b and end as
                        // 3b, 3a, 1.
                        Collections.sort(GlobalFun.VideosFolderArrayList, new Comparator<ModelVideoFolder>() {
                            @Override
                            public int compare(ModelVideoFolder o1, ModelVideoFolder o2) {
                                return Integer.compare(o1.getnumberOfPics(), o2.getnumberOfPics());
                            }
                        });
                        Collections.reverse(GlobalFun.VideosFolderArrayList);
                    }
                }


            } catch (Exception e) {
                // A failure only prints the trace, and the shared list keeps whatever was written
                // before the failure.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // onPostExecute is already on the UI thread, so load_Adapter runs at once and
                // rebinds to the list created in onPreExecute before the empty check below.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load_Adapter();
                    }
                });
                if (GlobalFun.VideosFolderArrayList.isEmpty()) {
                    txtEmpty.setVisibility(View.VISIBLE);
                } else {
                    txtEmpty.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears and notifies before rescanning, the same as the swipe refresh.
        if (flagUpdate) {
            flagUpdate = false;
            Log.e("VideosFolderFragment", "onResume");

            if (!GlobalFun.VideosFolderArrayList.isEmpty()) {
                GlobalFun.VideosFolderArrayList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            new GetVIDEOPaths().execute();
        }
    }

    /**
     * Binds ModelVideoFolder entries to grid or list cards and feeds the fast scroller its bubble
     * text.
     */
    public class VideoFolderAdapter extends RecyclerView.Adapter<VideoFolderAdapter.FolderHolder> implements BubbleTextGetter {

        private ArrayList<ModelVideoFolder> folders;
        private Context folderContx;
        /**
         * 0 selects the grid item layout and 1 the list item layout, and any other value falls
         * back to the grid layout. The two-argument constructor leaves it at 0.
         */
        int ViewType;

        public VideoFolderAdapter(ArrayList<ModelVideoFolder> folders, Context context) {
            this.folders = folders;
            this.folderContx = context;
        }

        public VideoFolderAdapter(ArrayList<ModelVideoFolder> folders, Activity context, int viewType) {
            this.folders = folders;
            this.folderContx = context;
            this.ViewType = viewType;
        }


        /**
         * Makes the caller's lists the shared static ones. A later scan's onPreExecute calls
         * clear() on the shared list, which then empties the list the caller passed in here.
         */
        public void filterNewData(ArrayList<ModelVideoFolder> filterList, ArrayList<MediaModel> CUSTOM_MEDIA_ARRAY_LIST) {
            GlobalFun.VideosFolderArrayList = filterList;
            GlobalFun.CUSTOM_MEDIA_ARRAY_LIST = CUSTOM_MEDIA_ARRAY_LIST;
            folders = filterList;
            notifyDataSetChanged();
        }

        @Override
        public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Switches on the field, not on the viewType parameter, because getItemViewType is not
            // overridden and that parameter is always 0.
            if (ViewType == 0) {
                return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_folder, parent, false));
            } else if (ViewType == 1) {
                return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_folder_list, parent, false));
            } else {
                return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_folder, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(final FolderHolder holder, int position) {

            final ModelVideoFolder folder = folders.get(position);
            // The "new" tag shows when any entry in GlobalFun.NEW_ARRAYLIST has this folder's
            // bucket id. Both ids are parsed as integers, so a non-numeric id throws here.
            if (containsId(Integer.parseInt(folder.getFolderId()))){
                holder.txt_new_tag.setVisibility(View.VISIBLE);
            }else {
                holder.txt_new_tag.setVisibility(View.GONE);
            }
            // Glide loads the first video's file path, center-cropped, as the folder thumbnail.
            Glide.with(folderContx).load(folder.getFirstPic()).apply(new RequestOptions().centerCrop()).into(holder.folderPic);
            String folderName = folder.getFolderName();
            String folderCount = String.valueOf(folder.getnumberOfPics());
            holder.folderName.setText(folderName);
            holder.video_folderCount.setText(folderCount);
            // Both the thumbnail and the card open VideosFolderShowActivity with the folder's name
            // and id as string extras.
            holder.folderPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalFun.animationPopUp(getActivity(), v);
                    Intent intent = new Intent(activity, VideosFolderShowActivity.class);
                    intent.putExtra("folderName", folder.getFolderName());
                    intent.putExtra("folderId", folder.getFolderId());
                    activity.startActivity(intent);
                }
            });

            holder.card_Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalFun.animationPopUp(getActivity(), v);

                    Intent in = new Intent(activity, VideosFolderShowActivity.class);
                    in.putExtra("folderName", folder.getFolderName());
                    in.putExtra("folderId", folder.getFolderId());
                    activity.startActivity(in);
                }
            });
        }

        /**
         * Scans the whole list on every bind, so the cost grows with the size of NEW_ARRAYLIST.
         */
        public boolean containsId(int Bucket_id) {
            for (MediaModel mediaModel : GlobalFun.NEW_ARRAYLIST) {
                if (Integer.parseInt(mediaModel.getMediaBucketId()) == (Bucket_id)) {
                    return true;
                }
            }
            return false;
        }


        @Override
        public int getItemCount() {
            return folders.size();
        }

        @Override
        public String getTextToShowInBubble(int pos) {
            try {
                return String.valueOf(' ');
            } catch (Exception e) {
                e.printStackTrace();
                return "-";
            }
        }

        /**
         * Looks the views up once per holder, and the holder is reused across binds. Both item
         * layouts must provide all five ids.
         */
        public class FolderHolder extends RecyclerView.ViewHolder {
            ImageView folderPic;
            TextView folderName;
            TextView video_folderCount, txt_new_tag;
            CardView card_Click;

            public FolderHolder(View itemView) {
                super(itemView);
                folderPic = itemView.findViewById(R.id.folderPic);
                folderName = itemView.findViewById(R.id.flolderName);
                video_folderCount = itemView.findViewById(R.id.video_folderCount);
                txt_new_tag = itemView.findViewById(R.id.txtNew);
                card_Click = itemView.findViewById(R.id.VIdeocard);
            }
        }
    }


}
