package lib.photo.picker.core.crop.model;

/** Output limits (0: none) and files of one crop. */
public final class CropParameters {
    public final int maxResultImageSizeX;
    public final int maxResultImageSizeY;
    public final String imageInputPath;
    public final String imageOutputPath;
    public final int exifDegrees;

    public CropParameters(int maxResultImageSizeX, int maxResultImageSizeY, String imageInputPath,
                          String imageOutputPath, int exifDegrees) {
        this.maxResultImageSizeX = maxResultImageSizeX;
        this.maxResultImageSizeY = maxResultImageSizeY;
        this.imageInputPath = imageInputPath;
        this.imageOutputPath = imageOutputPath;
        this.exifDegrees = exifDegrees;
    }
}
