/*
 * Shows a car picture plus an optional looping message bubble. The picture is either a
 * CarGuardianDrawable composed from local image files or a remote image loaded by Fresco.
 * bindCarModel drives the local path: it sets up the bubble, decodes the base car bitmap, turns
 * each overlay entry into an image model, parses the plate box and passes them to one drawable
 * that it then starts. loadCarImage drives the remote path, and both paths fall back to
 * showDefaultCarImage, which leaves only one of the two image views visible. The messageShow flag
 * lets onAttachedToWindow restart the bubble animation that onDetachedFromWindow clears.
 */
package com.dratetia.rentaria.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.parseAsHtml
import app.support.base.update.AppUtils
import courier.viewfinder.viewFinder
import app.braribex.ui.CarGuardianClickListener
import app.widget.action.CarGuardianDrawable
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.CarGuardianCarModel
import com.dratetia.rentaria.model.CarModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import pl.droidsonroids.gif.GifDecoder
import pl.droidsonroids.gif.InputSource

/**
 * 车辆救星车辆信息控件
 */
class CarGuardianView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * This view holds either the composed drawable or the default picture, while carImageView
     * holds only the Fresco image.
     */
    private val entranceCarImageView by viewFinder<ImageView>(R.id.car_guardian_entrance_image)
    private val carImageView by viewFinder<SimpleDraweeView>(R.id.car_guardian_car_image)
    val messageView by viewFinder<Layer>(R.id.car_guardian_message_layer)
    private val messageTextView by viewFinder<TextView>(R.id.car_guardian_message_text)
    private val messageActionView by viewFinder<TextView>(R.id.car_guardian_message_action)

    // 弹窗的循环动画
    private val messageAnimation: Animation = AnimationUtils.loadAnimation(
        context, R.anim.car_guardian_message_anim
    ).apply {
        // Repeating forever in reverse makes the bubble move back and forth until clearAnimation
        // is called.
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }

    // 是否正在展示弹窗
    var messageShow = false

    /**
     * Every bindCarModel call reuses this as scratch space; its values are read into
     * CarNumberModel as plain ints before the next call resets it.
     */
    private val plateNumberBounds = Rect()

    init {
        inflate(context, R.layout.widget_car_guardian, this)
        // The default picture shows until bindCarModel or loadCarImage replaces it.
        showDefaultCarImage()
    }

    /**
     * Rebuilds the bubble and the composed car picture from carModel. It falls back to the default
     * picture when the base image path, bitmap or size is missing, while still keeping the bubble
     * state it set first.
     */
    fun bindCarModel(carModel: CarGuardianCarModel) {
        val message = carModel.message
        val colorState = carModel.colorState
        val jumpUrl = carModel.jumpUrl
        // 信息弹窗模型
        if (message?.title.isNullOrBlank()) {
            // A blank title hides the bubble and stops its animation. Clearing messageShow keeps
            // onAttachedToWindow from restarting it.
            messageView.visibility = GONE
            messageShow = false
            messageView.clearAnimation()
        } else {
            // The title is parsed as HTML, so markup in it renders as styled text.
            messageTextView.text = message?.title?.parseAsHtml()
            if (message?.buttonText.isNullOrBlank()) {
                // No click listener is set in this branch, so a listener from an earlier bind
                // stays on messageView.
                messageActionView.visibility = GONE
            } else {
                // 小圆按钮文字
                messageActionView.text = message?.buttonText
                messageView.setOnClickListener(CarGuardianClickListener(this, jumpUrl))
                // 小圆按钮样式
                if (colorState == null || colorState.size < 2) {
                    // Fewer than two color strings fall back to the stock small button background.
                    messageActionView.setBackgroundResource(R.drawable.clui_button_background_small)
                } else {
                    // A string that Color.parseColor rejects throws, and runCatching then yields
                    // the stock background. For example, ["#FF8800", "#FF4400"] gives a
                    // top-to-bottom gradient with 24dp corners, while ["#FF8800", "oops"] gives
                    // the default.
                    messageActionView.background = runCatching {
                        GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(
                                Color.parseColor(colorState[0]),
                                Color.parseColor(colorState[1])
                            )
                        ).apply {
                            cornerRadius = AppUtils.dpToPx(context, 24f)
                        }
                    }.getOrDefault(ContextCompat.getDrawable(context, R.drawable.clui_button_background_small))
                }
                messageActionView.visibility = VISIBLE
            }
            // The bubble counts as shown whether or not the action button is visible, since the
            // title alone is enough.
            messageShow = true
            messageView.visibility = VISIBLE
            // 执行动画
            messageView.startAnimation(messageAnimation)
        }

        // 车辆图片信息
        val carImageLocalPath = carModel.carData?.carImage?.imageLocalPath
        // Without a local base image there is nothing to compose onto, so the default picture is
        // used.
        if (carImageLocalPath.isNullOrBlank()) {
            return showDefaultCarImage()
        }
        // decodeFile returns null for a missing or undecodable file, and that null is caught by
        // the check below.
        val bitmap = BitmapFactory.decodeFile(carImageLocalPath)
        val carImageWidth = carModel.carData?.carImage?.width
        val carImageHeight = carModel.carData?.carImage?.width
        if (carImageWidth == null || carImageHeight == null || bitmap == null) {
            return showDefaultCarImage()
        }
        // Overlay models are kept in the order of carModel.images, and entries that produce null
        // are skipped.
        val images = arrayListOf<CarGuardianDrawable.ImageModel>()
        // Images分为：普通图片，遮罩图片，滚动图片
        val imageModels = carModel.images
        if (!imageModels.isNullOrEmpty()) {
            imageModels.forEach {
                when (it.type) {
                    // Type 6 yields a mask model and type 7 a list model. Any other type yields a
                    // positioned gif or plain image model.
                    6 -> { // 蒙版
                        val maskPath = it.image?.imageLocalPath
                        if (maskPath.isNullOrBlank()) {
                            null
                        } else {
                            CarGuardianDrawable.ImageMaskModel(
                                BitmapFactory.decodeFile(maskPath)
                            )
                        }
                    }

                    7 -> { // 滚动
                        val localImageList = it.localImageList
                        if (localImageList.isNullOrEmpty()) {
                            null
                        } else {
                            val bitmaps = arrayListOf<Bitmap>()
                            localImageList.forEach { imagePath ->
                                val bitmap = BitmapFactory.decodeFile(imagePath)
                                // Paths that fail to decode are dropped, so the bitmap list may be
                                // shorter than localImageList or even empty.
                                if (bitmap != null) {
                                    bitmaps.add(bitmap)
                                }
                            }
                            CarGuardianDrawable.ImageListModel(bitmaps)
                        }
                    }

                    else -> {
                        val imagePath = it.image?.imageLocalPath
                        if (imagePath.isNullOrBlank()) {
                            null
                        } else if (it.position.isNullOrEmpty() || it.position.size < 2) {
                            // A positioned model needs at least two position values, so entries
                            // with fewer are dropped.
                            null
                        } else {
                            val width = it.image?.width
                            val height = it.image?.height
                            // alpha arrives as a percentage and is mapped to 0..255. For example,
                            // 50 gives 50 / 100 * 255 = 127.5, which is truncated to 127.
                            val alpha = (it.alpha / 100f * 255).toInt()
                            if (height == null || width == null) {
                                null
                            } else if (it.image?.url?.endsWith(".gif") == true) {
                                // gif图片
                                runCatching {
                                    // A .gif url is first opened as an animated decoder, with a
                                    // frame bitmap of the gif's own size. If the decoder throws,
                                    // the same file is decoded as a still ImageNormalModel, and if
                                    // that also fails the entry is dropped.
                                    GifDecoder(InputSource.FileSource(imagePath))
                                }.getOrNull()?.let { gifDecoder ->
                                    CarGuardianDrawable.ImageGifModel(
                                        gifDecoder,
                                        Bitmap.createBitmap(gifDecoder.width, gifDecoder.height, Bitmap.Config.ARGB_8888),
                                        it.position,
                                        width,
                                        height,
                                        alpha,
                                        it.showReminder == 1
                                    )
                                } ?: BitmapFactory.decodeFile(imagePath)?.let { normalBitmap ->
                                    CarGuardianDrawable.ImageNormalModel(
                                        normalBitmap,
                                        it.position,
                                        width,
                                        height,
                                        alpha,
                                        it.showReminder == 1
                                    )
                                }
                            } else {
                                // 普通图片
                                if (BitmapFactory.decodeFile(imagePath) != null) {
                                    // showReminder is passed on as true only when it equals 1.
                                    CarGuardianDrawable.ImageNormalModel(
                                        BitmapFactory.decodeFile(imagePath),
                                        it.position,
                                        width,
                                        height,
                                        alpha,
                                        it.showReminder == 1
                                    )
                                } else {
                                    null
                                }
                            }
                        }
                    }
                }?.let {
                    images.add(it)
                }
            }
        }

        // This stays null unless a plate number and four parsable points are present, and then the
        // drawable gets no plate overlay.
        var carNumberModel: CarGuardianDrawable.CarNumberModel? = null
        // carData cannot be null here, because a non-blank image path was read from it above.
        val carData = carModel.carData!!
        // 车牌
        val carNumber = carData.carNumber
        val plateNumberPositions = carData.plateNumberPosition
        // Only the first four entries set the box, but forEachIndexed still splits every entry, so
        // a later entry without a comma also cancels the plate.
        if (!carNumber.isNullOrBlank() && !plateNumberPositions.isNullOrEmpty() && plateNumberPositions.size >= 4) {
            // Clearing the box stops values from an earlier bind from leaking into this one.
            plateNumberBounds.setEmpty()
            val suc = runCatching {
                // Each entry is an "x,y" string: entry 0 gives left (x), 1 gives top (y), 2 gives
                // right (x) and 3 gives bottom (y). For example, ["10,20", "0,30", "110,0",
                // "0,60"] gives Rect(10, 30, 110, 60), so the width is 100 and the height is 30.
                plateNumberPositions.forEachIndexed { index, plateNumberPosition ->
                    val split = plateNumberPosition.split(",")
                    if (split.size < 2) {
                        // A missing comma returns false, and a non-numeric part makes toInt throw,
                        // which getOrDefault also turns into false.
                        return@runCatching false
                    }
                    when (index) {
                        0 -> plateNumberBounds.left = split[0].toInt()
                        1 -> plateNumberBounds.top = split[1].toInt()
                        2 -> plateNumberBounds.right = split[0].toInt()
                        3 -> plateNumberBounds.bottom = split[1].toInt()
                    }
                }
                true
            }.getOrDefault(false)
            if (suc) {
                // The plate type defaults to 1 when plateNumberConfig or its type is null.
                carNumberModel = CarGuardianDrawable.CarNumberModel(
                    carNumber,
                    listOf(plateNumberBounds.left, plateNumberBounds.top),
                    plateNumberBounds.width(),
                    plateNumberBounds.height(),
                    // 车牌字体从 assets 中加载
                    Typeface.createFromAsset(resources.assets, "fonts/car_number_font.otf"),
                    carData.plateNumberConfig?.type ?: 1
                )
            }
        }

        // Each bind builds a new drawable from the base bitmap, the overlays and the optional
        // plate, then starts it right after it is set on the entrance view.
        val drawable = CarGuardianDrawable(
            context,
            bitmap,
            images,
            carNumberModel
        )
        // Hiding the Fresco view keeps only the composed picture on screen.
        carImageView.visibility = GONE
        entranceCarImageView.visibility = VISIBLE
        entranceCarImageView.setImageDrawable(drawable)
        drawable.start()
    }

    /**
     * A blank url shows the default picture. Otherwise the Fresco view is shown and its old
     * controller is handed to the builder for reuse.
     */
    fun loadCarImage(car: CarModel) {
        if (car.carImageUrl.isNullOrBlank()) {
            showDefaultCarImage()
        } else {
            carImageView.visibility = VISIBLE
            entranceCarImageView.visibility = GONE
            carImageView.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(carImageView.controller)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        imageInfo?.let {
                            // The view takes the loaded image's proportions, so for example an
                            // 800x400 image sets the aspect ratio to 2.0.
                            carImageView.aspectRatio = it.width.toFloat() / it.height
                        }
                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {
                        // A failed load switches back to the default picture and hides the Fresco
                        // view again.
                        showDefaultCarImage()
                    }
                })
                .setUri(car.carImageUrl)
                .build()
        }
    }

    /**
     * This is the shared fallback for init, bindCarModel and loadCarImage.
     */
    fun showDefaultCarImage() {
        carImageView.visibility = GONE
        entranceCarImageView.setImageResource(R.drawable.car_guardian_default_car_image)
        entranceCarImageView.visibility = VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The bubble animation resumes on reattach only if the last bind left the bubble shown.
        if (messageShow) {
            messageView.startAnimation(messageAnimation)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // messageShow is left unchanged here, so a later reattach can restart the animation.
        messageView.clearAnimation()
    }

}
