package androidx.databinding;

/**
 * The app's merged mapper, which data binding's compiler writes for each app: DataBindingUtil creates
 * it and asks it for the binding class of each inflated layout. Each module's mapper is named here by its
 * package (MergedDataBinderMapper appends ".DataBinderMapperImpl") and loaded when first needed, so a module
 * whose mapper is not in the build is passed over.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("app.modules.main");
        addMapper("com.tortario.ads");
        addMapper("com.tortario.autocrop");
        addMapper("com.tortario.badge");
        addMapper("com.tortario.baseapp");
        addMapper("com.tortario.camera");
        addMapper("com.tortario.crop");
        addMapper("com.tortario.liveClass");
        addMapper("com.tortario.login");
        addMapper("com.tortario.menu");
        addMapper("com.tortario.notification");
        addMapper("com.tortario.original");
        addMapper("com.tortario.page_search");
        addMapper("com.tortario.premium");
        addMapper("com.tortario.punda");
        addMapper("com.tortario.qanda");
        addMapper("com.tortario.qanda.academy");
        addMapper("com.tortario.qanda.baseapp");
        addMapper("com.tortario.qanda.community");
        addMapper("com.tortario.qanda.core");
        addMapper("com.tortario.qanda.data");
        addMapper("com.tortario.qanda.design");
        addMapper("com.tortario.qanda.design.fonts");
        addMapper("com.tortario.qanda.log");
        addMapper("com.tortario.qanda.problemsolving");
        addMapper("com.tortario.qanda.qna");
        addMapper("com.tortario.qanda.qnote");
        addMapper("com.tortario.qanda.reviewnote");
        addMapper("com.tortario.qanda.schoolexam");
        addMapper("com.tortario.qanda.study");
        addMapper("com.tortario.question");
        addMapper("com.tortario.reviewnote");
        addMapper("com.tortario.scanner");
        addMapper("com.tortario.school_exam");
        addMapper("com.tortario.schoollife");
        addMapper("com.tortario.scrapnote");
        addMapper("com.tortario.search");
        addMapper("com.tortario.setting");
        addMapper("com.tortario.timer");
        addMapper("com.tortario.videoexplanation");
        addMapper("common.app.main");
    }
}
