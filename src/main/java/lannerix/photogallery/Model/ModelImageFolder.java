package lannerix.photogallery.Model;

/**
 * One folder of media: its bucket id, name, path, the picture shown as its cover and how many items
 * it holds.
 */
public class ModelImageFolder {

    private String folderId;
    private String folderName;
    private String folderPath;
    private String firstPic;
    private int numberOfPics = 0;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public int getnumberOfPics() {
        return numberOfPics;
    }

    public void addpics() {
        this.numberOfPics++;
    }
}
