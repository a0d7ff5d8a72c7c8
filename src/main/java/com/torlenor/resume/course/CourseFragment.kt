/*
 * Builds a course screen made of a banner and five video sections, each filled from a folder
 * listing fetched through OssManager. Each setup method starts its listing, and the callback then
 * runs on the UI thread. There it turns up to five files (interview) or three files (other
 * sections) into Course cards, each paired by index with a fixed thumbnail, and wires the card
 * taps. Neither card taps nor header taps start playback directly. They store the chosen video's
 * title and signed URL, or the folder path, in the pending fields and then call a gate method
 * inherited from AdGateFragment. When onGateAllowed runs, it reads those fields and opens
 * SimplePlayer or OssVideosActivity, so every handler sets the fields before it calls the gate.
 */
package com.torlenor.resume.course

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torlenor.resume.R
import com.torlenor.resume.ViewIds
import com.torlenor.resume.activity.MineActivity
import com.torlenor.resume.activity.OssVideosActivity
import com.torlenor.resume.activity.SimplePlayer
import com.torlenor.resume.adapter.CourseGuidanceAdapter
import com.torlenor.resume.adapter.CourseInterviewAdapter
import com.torlenor.resume.adapter.CourseMakeAdapter
import com.torlenor.resume.ad.AdGateFragment
import com.torlenor.resume.entity.Course
import com.torlenor.resume.util.oss.OssFile
import com.torlenor.resume.util.oss.OssFileListCallback
import com.torlenor.resume.util.oss.OssManager
import com.torlenor.resume.view.HorizontalListView
import com.youth.banner.Banner
import org.jetbrains.anko.startActivity

/**
 * Extends AdGateFragment, whose showInterstitialThenRun and requireLoginOrVip the tap handlers
 * call, and overrides its onGateAllowed hook to act on whatever the last tap stored.
 */
class CourseFragment : AdGateFragment() {

    /**
     * pendingTitle and pendingUrl are set together by a card tap. onGateAllowed plays a video only
     * when both are non-empty, and then clears both.
     */
    private var pendingTitle: String? = null
    private var pendingUrl: String? = null



    /**
     * Set by a section header tap. onGateAllowed opens this folder only when no video is pending,
     * and clears it once the folder has been opened.
     */
    private var pendingOssPath: String? = null

    



    override fun getLayoutId(): Int = R.layout.fragment_course

    /**
     * Calls super.initData first, then builds the top bar, the banner and the interview grid's
     * layout manager synchronously. Each of the five section setups then starts its own listing,
     * so each section's cards appear only when that listing's callback runs.
     */
    override fun initData() {
        super.initData()
        val top =  requireView().findViewById<QMUITopBarLayout>(ViewIds.topbar)!!
        top.setTitle("教程")

        // Adds an image button to the bar that opens MineActivity.
        val morebtn = top.addLeftImageButton(R.mipmap.ic_home_more,R.id.topbar_right_btn)
        morebtn.setOnClickListener {
            requireActivity().startActivity<MineActivity>()
        }

        // The banner holds a single image given as a drawable resource id, which BannerImageLoader
        // turns back into an Int.
        val images = ArrayList<Any>().apply {
            add(R.mipmap.ic_course_banner)
        }
        val titles = ArrayList<String>().apply { add("") }
        requireView().findViewById<Banner>(ViewIds.banner)!!.apply {
            setImages(images)
            setImageLoader(BannerImageLoader())
            setBannerTitles(titles)
            // Auto-play advances every 5000 ms.
            setDelayTime(5000)
            isAutoPlay(true)
            setIndicatorGravity(Banner.CENTER)
            setBannerAnimation(com.youth.banner.Transformer.Default)
            setBannerStyle(0)
            start()
        }
        // Six spans per row. With CourseSpanSizeLookup, cards 0 to 2 take two spans each (2+2+2
        // fills one row of three) and cards 3 and 4 take three each (3+3 fills one row of two).
        // The manager is attached now, before the interview adapter arrives from its listing.
        val rvLayoutManager = GridLayoutManager(context, 6).apply {
            spanSizeLookup = CourseSpanSizeLookup()
        }
        requireView().findViewById<RecyclerView>(ViewIds.recycler_course_interview)!!.apply {
            layoutManager = rvLayoutManager
        }

        setupInterviewSection()
        setupGuidanceSection()
        setupMakeSection()
        setupAbilitySection()
        setupDecryptSection()
    }

    /**
     * Lists the interview folder and fills the five-card grid. The header tap is wired straight
     * away rather than in the callback, so it works even when the listing fails or has not
     * returned yet.
     */
    private fun setupInterviewSection() {
        val p = "video/简历/500强HR带你完美面试"
        val root = requireView()
        OssManager.getInstance().listObjects(p, object : OssFileListCallback {
            override fun onFilesLoaded(files: List<OssFile>?) {
                // Views are touched only inside runOnUiThread, so the listing callback may arrive
                // on any thread. A listing that arrives once the fragment is detached is dropped;
                // one that arrives while its page is off screen fills the kept root view.
                activity?.runOnUiThread {
                    // A failed (null) listing leaves the section empty.
                    val ossFiles = files ?: return@runOnUiThread
                    // Built fresh for each callback. Both the adapter and the tap handler below
                    // use this list, which keeps adapter positions and list indices in step.
                    val courseList = ArrayList<Course>()
                    // Up to five files, in the order the thumbnails expect. A shorter listing
                    // fills only as many cards as it has files.
                    for (i in 0..minOf(4, ossFiles.lastIndex)) {
                        val course = Course()
                        // The index picks the thumbnail, while names and ids follow the listing's
                        // returned order, so which video sits behind which thumbnail depends on
                        // that order.
                        val img = when (i) {
                            0 -> R.mipmap.ic_course_interview1
                            1 -> R.mipmap.ic_course_interview2
                            2 -> R.mipmap.ic_course_interview3
                            3 -> R.mipmap.ic_course_interview4
                            4 -> R.mipmap.ic_course_interview5
                            else -> null
                        }
                        if(img != null){
                            course.img = img
                        }
                        course!!.setFileName(ossFiles[i].getBaseName());
                        course!!.setFileId(ossFiles[i].getFileId());
                        courseList.add(course)
                    }
                    // The adapter's listener is attached before the adapter is set on the
                    // RecyclerView, so the first tap already goes through the gate.
                    val adapter = CourseInterviewAdapter(courseList)
                    adapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            // position indexes courseList, the same list the adapter was built
                            // from, so a tap on card 2 resolves to the third listed file.
                            val course = courseList.get(position)
                            // The signed URL is produced at tap time from the stored file id, not
                            // when the listing arrives.
                            val url = OssManager.getInstance().getSignedUrl(course!!.getFileId());
                            pendingTitle = course.getFileName()
                            pendingUrl = url
                            // Only the first card of a section goes through the interstitial, and
                            // every other card needs login or VIP. For example, a tap on card 2
                            // stores its title and URL and then calls requireLoginOrVip.
                            if (position == 0) {
                                showInterstitialThenRun()
                            } else {
                                requireLoginOrVip()
                            }
                        }
                    })
                    root.findViewById<RecyclerView>(ViewIds.recycler_course_interview)!!.apply {
                        setAdapter(adapter)
                    }

                }
                }

        })
        // Set synchronously against the current view, while the card taps are wired inside the
        // listing callback.
        requireView().findViewById<LinearLayout>(ViewIds.ll_course_interview).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A header tap opens the whole folder. It drops a pending video, and it
                    // always takes the login-or-VIP check, never the interstitial.
                    pendingOssPath = p
                    pendingTitle = null
                    requireLoginOrVip()
                }
            })
        }
    }

    /**
     * Follows the same flow as the interview section but fills a HorizontalListView. That view
     * takes an AdapterView.OnItemClickListener rather than the quick-adapter listener.
     */
    private fun setupGuidanceSection() {
        val p = "video/简历/IT行业求职指导视频"
        val root = requireView()
        OssManager.getInstance().listObjects(p, object : OssFileListCallback {
            override fun onFilesLoaded(files: List<OssFile>?) {
                activity?.runOnUiThread {
                    val ossFiles = files ?: return@runOnUiThread
                    val courseList = ArrayList<Course>()
                    // Up to three files. Index i links each file to the thumbnail at the same
                    // position.
                    for (i in 0..minOf(2, ossFiles.lastIndex)) {
                        val course = Course()
                        val img = when (i) {
                            0 -> R.mipmap.ic_course_guidance1
                            1 -> R.mipmap.ic_course_guidance2
                            2 -> R.mipmap.ic_course_guidance3
                            else -> null
                        }
                        if(img != null){
                            course.img = img
                        }
                        course!!.setFileName(ossFiles[i].getBaseName());
                        course!!.setFileId(ossFiles[i].getFileId());
                        courseList.add(course)
                    }
                    // Looked up on the root captured at setup, not through requireView, so it does
                    // not depend on the fragment still having a view when the callback runs.
                    val listViewCourse= root.findViewById<HorizontalListView>(ViewIds.hlv_course_guidance)!!

                    // The context can be null if the fragment has been detached by the time the
                    // callback runs, although the activity?.runOnUiThread guard above already
                    // skips that case.
                    val adapter = CourseGuidanceAdapter(context,courseList)
                    listViewCourse.setAdapter(adapter)
                    listViewCourse.setOnItemClickListener(object: AdapterView.OnItemClickListener{
                        override fun onItemClick(
                            p0: AdapterView<*>?,
                            p1: View?,
                            position: Int,
                            p3: Long
                        ) {
                            val course = courseList.get(position)
                            val url = OssManager.getInstance().getSignedUrl(course!!.getFileId());
                            pendingUrl = url
                            pendingTitle = course.getFileName()
                            if (position == 0) {
                                showInterstitialThenRun()
                            } else {
                                requireLoginOrVip()
                            }
                        }
                    })

                }
            }

        })
        requireView().findViewById<LinearLayout>(ViewIds.ll_course_guidance).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    pendingOssPath = p
                    pendingTitle = null
                    requireLoginOrVip()
                }
            })
        }
    }

    /**
     * Follows the same flow but shows the cards as a vertical list. Here the layout manager is set
     * inside the callback, at the moment the adapter is attached.
     */
    private fun setupMakeSection() {
        val p = "video/简历/简历制作技巧"
        val root = requireView()
        OssManager.getInstance().listObjects(p, object : OssFileListCallback {
            override fun onFilesLoaded(files: List<OssFile>?) {
                activity?.runOnUiThread {
                    val ossFiles = files ?: return@runOnUiThread
                    val courseList = ArrayList<Course>()
                    for (i in 0..minOf(2, ossFiles.lastIndex)) {
                        val course = Course()
                        val img = when (i) {
                            0 -> R.mipmap.ic_course_make1
                            1 -> R.mipmap.ic_course_make2
                            2 -> R.mipmap.ic_course_make3
                            else -> null
                        }
                        // For i in 0..2 the thumbnail is never null, so each card also gets the
                        // fixed string for its index, set inside the same check as its image.
                        val view = when (i) {
                            0 -> "2289"
                            1 -> "3278"
                            2 -> "2098"
                            else -> ""
                        }
                        if(img != null){
                            course.img = img
                            course.view = view
                        }
                        course!!.setFileName(ossFiles[i].getBaseName());
                        course!!.setFileId(ossFiles[i].getFileId());
                        courseList.add(course)
                    }
                    val adapter = CourseMakeAdapter(courseList)
                    adapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            val course = courseList.get(position)
                            val url = OssManager.getInstance().getSignedUrl(course!!.getFileId());
                            pendingUrl = url
                            pendingTitle = course.getFileName()
                            if (position == 0) {
                                showInterstitialThenRun()
                            } else {
                                requireLoginOrVip()
                            }
                        }
                    })
                    root.findViewById<RecyclerView>(ViewIds.recycler_course_make)!!.apply {
                        layoutManager = LinearLayoutManager(this@CourseFragment.context)
                        setAdapter(adapter)
                    }
                }
            }
        })
        // As in the other sections, this clears pendingTitle so that onGateAllowed ignores any
        // video left over from an earlier card tap and opens this folder instead.
        requireView().findViewById<LinearLayout>(ViewIds.ll_course_make).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    pendingOssPath = p
                    pendingTitle = null
                    requireLoginOrVip()
                }
            })
        }
    }

    /**
     * The ability section reuses CourseGuidanceAdapter and the horizontal list pattern, with its
     * own thumbnails and its own HorizontalListView.
     */
    private fun setupAbilitySection() {
        val p = "video/简历/职场能力提升"
        val root = requireView()
        OssManager.getInstance().listObjects(p, object : OssFileListCallback {
            override fun onFilesLoaded(files: List<OssFile>?) {
                activity?.runOnUiThread {
                    val ossFiles = files ?: return@runOnUiThread
                    val courseList = ArrayList<Course>()
                    for (i in 0..minOf(2, ossFiles.lastIndex)) {
                        val course = Course()
                        val img = when (i) {
                            0 -> R.mipmap.ic_course_ability1
                            1 -> R.mipmap.ic_course_ability2
                            2 -> R.mipmap.ic_course_ability3
                            else -> null
                        }
                        if(img != null){
                            course.img = img
                        }
                        course!!.setFileName(ossFiles[i].getBaseName());
                        course!!.setFileId(ossFiles[i].getFileId());
                        courseList.add(course)
                    }
                    val listViewCourse= root.findViewById<HorizontalListView>(ViewIds.hlv_course_ability)!!

                    // The same adapter class as the guidance section, fed with ability thumbnails.
                    val adapter = CourseGuidanceAdapter(context,courseList)
                    listViewCourse.setAdapter(adapter)
                    listViewCourse.setOnItemClickListener(object: AdapterView.OnItemClickListener{
                        override fun onItemClick(
                            p0: AdapterView<*>?,
                            p1: View?,
                            position: Int,
                            p3: Long
                        ) {
                            val course = courseList.get(position)
                            val url = OssManager.getInstance().getSignedUrl(course!!.getFileId());
                            pendingUrl = url
                            pendingTitle = course.getFileName()
                            if (position == 0) {
                                showInterstitialThenRun()
                            } else {
                                requireLoginOrVip()
                            }
                        }
                    })
                }
            }
        })
        requireView().findViewById<LinearLayout>(ViewIds.ll_course_ability).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    pendingOssPath = p
                    pendingTitle = null
                    requireLoginOrVip()
                }
            })
        }
    }

    /**
     * The decrypt section reuses CourseMakeAdapter and the vertical list pattern, with its own
     * thumbnails, fixed strings and RecyclerView.
     */
    private fun setupDecryptSection() {
        val p = "video/简历/解密职场陷阱"
        val root = requireView()
        OssManager.getInstance().listObjects(p, object : OssFileListCallback {
            override fun onFilesLoaded(files: List<OssFile>?) {
                activity?.runOnUiThread {
                    val ossFiles = files ?: return@runOnUiThread
                    val courseList = ArrayList<Course>()
                    for (i in 0..minOf(2, ossFiles.lastIndex)) {
                        val course = Course()
                        val img = when (i) {
                            0 -> R.mipmap.ic_course_decrypt1
                            1 -> R.mipmap.ic_course_decrypt2
                            2 -> R.mipmap.ic_course_decrypt3
                            else -> null
                        }
                        // Paired by index like the thumbnails, and always set for i in 0..2.
                        val view = when (i) {
                            0 -> "1987"
                            1 -> "3455"
                            2 -> "2108"
                            else -> ""
                        }
                        if(img != null){
                            course.img = img
                            course.view = view
                        }
                        course!!.setFileName(ossFiles[i].getBaseName());
                        course!!.setFileId(ossFiles[i].getFileId());
                        courseList.add(course)
                    }
                    val adapter = CourseMakeAdapter(courseList)
                    adapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            val course = courseList.get(position)
                            val url = OssManager.getInstance().getSignedUrl(course!!.getFileId());
                            pendingUrl = url
                            pendingTitle = course.getFileName()
                            if (position == 0) {
                                showInterstitialThenRun()
                            } else {
                                requireLoginOrVip()
                            }
                        }
                    })
                    // Each listing callback creates a new LinearLayoutManager, so a repeated
                    // callback replaces both the manager and the adapter.
                    root.findViewById<RecyclerView>(ViewIds.recycler_course_decrypt)!!.apply {
                        layoutManager = LinearLayoutManager(this@CourseFragment.context)
                        setAdapter(adapter)
                    }
                }
            }
        })
        requireView().findViewById<LinearLayout>(ViewIds.ll_course_decrypt).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    pendingOssPath = p
                    pendingTitle = null
                    requireLoginOrVip()
                }
            })
        }
    }

    /**
     * Draws banner pages straight from resource ids, with no loading from a URL. A path that is
     * not an Int resource id would fail in toInt.
     */
    class BannerImageLoader : com.youth.banner.loader.ImageLoader() {
        // The banner path holds a drawable resource id.
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            imageView.setImageResource(path.toString().toInt())
        }
    }

    /**
     * Sizes cards by adapter position in the six-span interview grid. Any position other than 3 or
     * 4, a sixth card for example, falls back to two spans.
     */
    class CourseSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 3 || position == 4) {
                3
            } else {
                2
            }
        }
    }

    // Plays the pending video if one was chosen, otherwise opens the pending folder.
    override fun onGateAllowed() {
        // The fields are copied into locals because isNullOrEmpty can smart-cast a local val to
        // String but not a mutable property, and SimplePlayer.start needs the non-null values.
        val title = this@CourseFragment.pendingTitle
        val url = this@CourseFragment.pendingUrl
        val ocsspath = this@CourseFragment.pendingOssPath
        // A pending video wins over a pending folder, and only the branch taken clears its fields.
        // A header tap drops a video left from an earlier tap, so the header opens its folder.
        if (!title.isNullOrEmpty() && !url.isNullOrEmpty()) {
            SimplePlayer.start(activity, title, url)
            this@CourseFragment.pendingTitle = null
            this@CourseFragment.pendingUrl = null
        } else if (!ocsspath.isNullOrEmpty()) {
            // Reached only when the title or URL is missing or empty. A folder path left over from
            // an earlier header tap that was never allowed would open here.
            OssVideosActivity.start(context, ocsspath)
            this@CourseFragment.pendingOssPath = null
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
