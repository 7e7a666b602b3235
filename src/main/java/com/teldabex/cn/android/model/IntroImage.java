package com.teldabex.cn.android.model;

/**
 * 인트로 이미지 정보
 */

public class IntroImage
{
    /**
     * Holds three int values passed in by the caller. Unlike the other models, it has setters and
     * no no-argument constructor.
     */
    private int firstImage;
    private int secondeImage;
    private int biImage;

    /**
     * Leaves biImage at 0. Use the three-argument form to set it.
     */
    public IntroImage(int mFirstImage, int mSecondeImage)
    {
        super();
        this.firstImage = mFirstImage;
        this.secondeImage = mSecondeImage;
    }

    public IntroImage(int mFirstImage, int mSecondeImage, int mBiImage)
    {
        super();
        this.firstImage = mFirstImage;
        this.secondeImage = mSecondeImage;
        this.biImage = mBiImage;

    }


    /**
     * @return the firstImage
     */
    public int getFirstImage()
    {
        return firstImage;
    }

    /**
     * @param firstImage the firstImage to set
     */
    public void setFirstImage(int firstImage)
    {
        this.firstImage = firstImage;
    }

    /**
     * @return the secondeImage
     */
    public int getSecondeImage()
    {
        return secondeImage;
    }

    /**
     * @param secondeImage the secondeImage to set
     */
    public void setSecondeImage(int secondeImage)
    {
        this.secondeImage = secondeImage;
    }

    /**
     * @return the biImage
     */
    public int getBiImage()
    {
        return biImage;
    }

    /**
     * @param biImage the biImage to set
     */
    public void setBiImage(int biImage)
    {
        this.biImage = biImage;
    }



}
