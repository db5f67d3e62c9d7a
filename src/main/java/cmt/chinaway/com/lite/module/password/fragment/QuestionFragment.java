package cmt.chinaway.com.lite.module.password.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.password.entity.QuestionDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the forgotten-password questions: the question and its answers, one of which the
 * user picks. The group may be set before the page has a view; it is shown once the view exists.
 */
public class QuestionFragment extends Fragment {

    private QuestionDataEntity.QuestionGroup mGroup;
    private AdapterView.OnItemClickListener mListener;
    /**
     * The picked answer's position, -1 while none is picked.
     */
    private int mSelectedPosition = -1;

    private TextView mQuestionTv;
    private ListView mAnswerList;

    /**
     * Shows a question group; the listener is told of each tap on an answer (it records the
     * selection through setSelectedPosition).
     */
    public void setQuestionGroup(QuestionDataEntity.QuestionGroup group, AdapterView.OnItemClickListener listener) {
        mGroup = group;
        mListener = listener;
        mSelectedPosition = -1;
        showGroup();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        if (mAnswerList != null) {
            mAnswerList.setItemChecked(position, true);
        }
    }

    /**
     * The picked answer's text, or null while none is picked.
     */
    public String getSelectedAnswer() {
        if (mGroup == null || mGroup.getAnswers() == null || mSelectedPosition < 0
                || mSelectedPosition >= mGroup.getAnswers().size()) {
            return null;
        }
        return mGroup.getAnswers().get(mSelectedPosition);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        mQuestionTv = view.findViewById(R.id.tv_question);
        mAnswerList = view.findViewById(R.id.lv_answers);
        mAnswerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        showGroup();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mQuestionTv = null;
        mAnswerList = null;
    }

    private void showGroup() {
        if (mQuestionTv == null || mGroup == null) {
            return;
        }
        mQuestionTv.setText(mGroup.getQuestion());
        List<String> answers = mGroup.getAnswers() != null ? mGroup.getAnswers() : new ArrayList<>();
        mAnswerList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, answers));
        mAnswerList.setOnItemClickListener(mListener);
        if (mSelectedPosition >= 0) {
            mAnswerList.setItemChecked(mSelectedPosition, true);
        }
    }
}
